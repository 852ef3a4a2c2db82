/*
 * Reports a group leave with group, user, ext info and version, or an error.
 */
package cn.sm.sdk.requestcallback;

public interface GroupLeaveCallback {
    /**
     * GroupLeaveCallback
     */
    void groupLeaveSuccess(String groupId, String userId, String extInfo, long version);

    void groupLeaveError(Object code);
}

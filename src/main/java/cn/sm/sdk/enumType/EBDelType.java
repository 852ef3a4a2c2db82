/*
 * Deletion modes with int codes 0 to 4, converted both ways by valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum EBDelType {
    BDelT_All(0), // 所有离线
    BDelT_MsgID(1), // 离线标识，删除
    BDelT_Service(2), // 服务索引，删除
    BDelT_UserID(3),
    BDelT_UService(4); // 用户服务，删除

    private int value = 1;
    EBDelType(int value) {
        this.value = value;
    }
    /**
     * Codes 1 to 4 have cases; 0 and anything unmatched, such as 9, return BDelT_All.
     */
    public static EBDelType valueOf(int value) {
        switch (value)
        {
            case 1: return BDelT_MsgID;
            case 2: return BDelT_Service;
            case 3: return BDelT_UserID;
            case 4: return BDelT_UService;
            default: return BDelT_All;
        }
    }
    public int value() { return this.value;}
}

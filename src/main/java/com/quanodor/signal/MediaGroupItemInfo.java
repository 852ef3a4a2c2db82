package com.quanodor.signal;

/**
 * A group record as the media-group list hands it out; the id getter is spelt with a capital D.
 */
public class MediaGroupItemInfo extends CGroupInfo {

    public MediaGroupItemInfo(CGroupInfo info) {
        super(info.getStrAppId(), info.getStrOrganId(), info.getStrGroupId(), info.getiTimeGJoin(), info.getStrGExtInfo());
    }

    public String getStrGroupID() {
        return getStrGroupId();
    }
}

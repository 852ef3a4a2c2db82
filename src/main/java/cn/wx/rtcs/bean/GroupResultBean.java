package cn.wx.rtcs.bean;

import com.quanodor.signal.CGUserInfo;
import com.quanodor.signal.MediaGroupItemInfo;

import java.util.ArrayList;
import java.util.List;

import cn.sm.sdk.WxSDKManager;

/**
 * A media group found after a reconnect, with the members the SDK holds for it; hasRoom tells
 * whether the SDK still holds the group online (otherwise the room is joined again).
 */
public class GroupResultBean {
    private final List<CGUserInfo> userList = new ArrayList<>();
    private final boolean hasRoom;

    public GroupResultBean(MediaGroupItemInfo itemInfo) {
        String groupId = itemInfo.getStrGroupID();
        List<CGUserInfo> list = WxSDKManager.getGUserManager().getUserListForLocation(groupId);
        if (list != null) {
            userList.addAll(list);
        }
        hasRoom = WxSDKManager.getGUserManager().getGroupIsOnLine(groupId);
    }

    public List<CGUserInfo> getUserList() {
        return userList;
    }

    public boolean isHasRoom() {
        return hasRoom;
    }
}

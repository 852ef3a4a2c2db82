package cn.sm.sdk.requestcallback;

import cn.sm.sdk.bean.MediaGroup;

import com.quanodor.signal.CGroupInfo;

import java.util.ArrayList;

/**
 * 获取自己所在的媒体群列表
 */
public abstract class GetMediaGroupListCallback implements GetGroupListCallback {
    public abstract void onSuccess(ArrayList<MediaGroup> groupList);

    public abstract void onError(Object msg);

    @Override
    public void success(ArrayList<CGroupInfo> cGmgr) {
        ArrayList<MediaGroup> list = new ArrayList<>();
        for (CGroupInfo info : cGmgr) {
            list.add(new MediaGroup(info.getStrGroupId(), info.getStrGExtInfo()));
        }
        onSuccess(list);
    }

    @Override
    public void error(Object code) {
        onError(code);
    }
}

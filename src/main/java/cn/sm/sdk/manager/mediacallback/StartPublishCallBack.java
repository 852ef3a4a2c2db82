package cn.sm.sdk.manager.mediacallback;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.bean.UserInfo;

import java.util.List;

/**
 * 发布回执：成功时给出本地用户及其发布的流
 */
public abstract class StartPublishCallBack implements ReceiptCallback<List<Stream>> {
    public abstract void onSuccess(UserInfo userInfo);

    public abstract void onError(Object message);

    @Override
    public void success(List<Stream> streams) {
        onSuccess(new UserInfo(WxSDK.mUserId, streams));
    }

    @Override
    public void error(Object o) {
        onError(o);
    }
}

package cn.sm.sdk.requestcallback;

import cn.sm.sdk.bean.RpcMsgData;

import com.quanodor.signal.CMsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取历史 RPC 消息：只交出 RPC 部分，子类型已减去范围起点
 */
public abstract class RpcGetCallback implements MsgObtainCallback {
    public abstract void onSuccess(List<RpcMsgData> list);

    public abstract void onFinish();

    public abstract void onError(Object msg);

    @Override
    public void success(List<CMsgInfo> uGroupMessage, List<CMsgInfo> uSenderMessage) {
        List<RpcMsgData> list = new ArrayList<>();
        for (CMsgInfo info : uSenderMessage) {
            list.add(new RpcMsgData(info.getiSrvType(), info.getStrContent()));
        }
        onSuccess(list);
        onFinish();
    }

    @Override
    public void error(Object code) {
        onError(code);
    }
}

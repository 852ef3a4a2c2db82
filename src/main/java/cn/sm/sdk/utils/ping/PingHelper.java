/*
 * Collects network delay samples from a NetPingManager pinging a fixed host into a singleton
 * buffer, and hands each full batch of 60 samples to LogHelper.Client_Ping. startPingBaidu creates
 * the manager and starts sampling. stopPingBaidu releases it and discards the partial batch.
 */
package cn.sm.sdk.utils.ping;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class PingHelper {

    /**
     * Batch size: when pingAmount reaches it, the batch is logged and reset.
     */
    private int maxAmount=60;
    private int pingAmount=0;
    private List<Long>pingNetStatusList=new ArrayList<>();

    private PingHelper() {
    }
    private  NetPingManager netPingManager;
    private static PingHelper instance = new PingHelper();
    public static PingHelper getInstance() {
        return instance;
    }

    public void startPingBaidu() {
        netPingManager=new NetPingManager(WxSDKManager.getContext(), "www.baidu.com", new NetPingManager.IOnNetPingListener() {
            @Override
            public void ontDelay(long delay) {
                pingAmount++;
                pingNetStatusList.add(delay);
                if (pingAmount==maxAmount){
                    LogHelper.Client_Ping(pingNetStatusList);
                    pingAmount=0;
                    pingNetStatusList.clear();
                }
            }

            @Override
            public void onError() {
                pingAmount++;
                // A failure is stored as -1 and still counts toward the batch.
                pingNetStatusList.add(-1L);
                if (pingAmount==maxAmount){
                    LogHelper.Client_Ping(pingNetStatusList);
                    pingAmount=0;
                    pingNetStatusList.clear();
                }
            }
        });
        netPingManager.startGetDelay();
    }

    public void stopPingBaidu(){
        if (null!=netPingManager){
            netPingManager.release();
            // Drops the partial batch so a later start begins counting from zero.
            pingAmount=0;
            pingNetStatusList.clear();
            netPingManager=null;
        }
    }
}

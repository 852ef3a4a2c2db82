/*
 * Holds the server addresses returned by the scheduling service as five queues of ip/port pairs,
 * and pushes the current choice from each queue into WxSDKUrlUtils. getServer fetches and parses
 * the response and fills only the queues that are still empty. When all five end up non-empty, it
 * applies the first publish, play and logback entries. The getNewIpPort methods each pop the next
 * entry of one queue into the URL settings, and WxSDK.isSchedServerHasData tracks whether usable
 * data remains. clearAllMap(true) empties every queue and resets the matching settings, so a later
 * getServer fills them all again.
 */
package cn.sm.sdk.utils;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.bean.IpPort;
import cn.sm.sdk.log.LogHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 调度相关工具类
 */
public class SchedServerHelper {
    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way to reach this shared state.
     */
    private static SchedServerHelper mInstance = new SchedServerHelper();
    public String mSchedServerAddress;

    /**
     * Each list is a first-in-first-out queue of candidate addresses built from one JSON object of
     * the response; entries are consumed with remove(0), so each list shrinks as addresses are
     * taken.
     */
    public List<IpPort> listRtpPub = new LinkedList<IpPort>();
    public List<IpPort> listRtpSub = new LinkedList<IpPort>();
    public List<IpPort> listSignal = new LinkedList<IpPort>();
    public List<IpPort> listSigQuery = new LinkedList<IpPort>();
    public List<IpPort> listLogback = new LinkedList<IpPort>();

    private SchedServerHelper() {

    }

    public static SchedServerHelper getInstance() {
        return mInstance;
    }

    /**
     * 设置调度服务器地址
     *
     * @param address 调度服务器地址
     */
    public void setSchedServerAddress(String address) {
        // Also passed to WxSDKUrlUtils as the stream address, so both places hold the same value.
        mSchedServerAddress = address;
        WxSDKUrlUtils.getInstance().setGetStreamAddress(address);
    }

    public String getSchedServerAddress() {
        return mSchedServerAddress;
    }

    /**
     * 请求调度服务器
     */
    public void getServer() {
        // With false this call clears nothing, because every branch also requires allClear; lists
        // that still hold entries are kept and are skipped by the refill steps below.
        clearAllMap(false);

        // A result containing "1@@" counts as success, and every occurrence of that marker is
        // removed before JSON parsing; anything else is logged with "2@@" stripped.
        String result = SdkNetUtils.getInstance().getSchedServerSyn();

        //判断请求是否成功
        if (result.contains("1@@")) {
            result = result.replace("1@@", "");
        } else {
            LogHelper.Client_NetworkDisconnect("调度接口返回 " + result.replace("2@@", ""));
            // The failure path lowers the flag and returns without touching any list.
            WxSDK.isSchedServerHasData = false;
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("Code");
            // A non-zero Code returns without changing isSchedServerHasData, so the flag keeps
            // whatever value it had before this call.
            if (code != 0) {
                LogHelper.Client_GetServer("调度接口返回 code=" + code);
                return;
            }

            JSONObject dataObject = jsonObject.getJSONObject("Data");

            // Unlike the other four keys, rtppub is read without a has() check, so a response
            // without it throws and ends in the catch below with the flag false.
            if (listRtpPub != null && listRtpPub.size() == 0) {
                JSONObject rtppub = dataObject.getJSONObject("rtppub");
                Iterator<String> keys = rtppub.keys();
                String key;
                int value;
                while (keys.hasNext()) {
                    key = keys.next();
                    // Each key of the object is taken as the host and its integer value as the
                    // port, e.g. {"hostA":8000} becomes IpPort("hostA", 8000); a non-numeric value
                    // throws and aborts the rest of the parse.
                    value = rtppub.getInt(key);
                    listRtpPub.add(new IpPort(key, value));
                }

                if (listRtpPub.size() == 0) {
                    LogHelper.Client_GetServer("rtppub = null, or rtppub.size=0");
                }
            }

            // The remaining keys are optional here, but an absent key leaves its list empty, which
            // then fails the all-lists check below.
            if (listRtpSub != null && listRtpSub.size() == 0 && dataObject.has("rtpsub")) {
                JSONObject rtpsub = dataObject.getJSONObject("rtpsub");
                Iterator<String> keys = rtpsub.keys();
                String key;
                int value;
                while (keys.hasNext()) {
                    key = keys.next();
                    value = rtpsub.getInt(key);
                    listRtpSub.add(new IpPort(key, value));
                }
                if (listRtpSub.size() == 0) {
                    LogHelper.Client_GetServer("rtpsub = null, or rtpsub.size=0");
                }
            }

            if (listSignal != null && listSignal.size() == 0 && dataObject.has("signal")) {
                JSONObject signal = dataObject.getJSONObject("signal");
                Iterator<String> keys = signal.keys();
                String key;
                int value;
                while (keys.hasNext()) {
                    key = keys.next();
                    value = signal.getInt(key);
                    listSignal.add(new IpPort(key, value));
                }
                if (listSignal.size() == 0) {
                    LogHelper.Client_GetServer("signal = null, or signal.size=0");
                }
            }

            if (listSigQuery != null && listSigQuery.size() == 0 && dataObject.has("sigquery")) {
                JSONObject sigquery = dataObject.getJSONObject("sigquery");
                Iterator<String> keys = sigquery.keys();
                String key;
                int value;
                while (keys.hasNext()) {
                    key = keys.next();
                    value = sigquery.getInt(key);
                    listSigQuery.add(new IpPort(key, value));
                }
                if (listSigQuery.size() == 0) {
                    LogHelper.Client_GetServer("sigquery = null, or sigquery.size=0");
                }
            }

            if (listLogback != null && listLogback.size() == 0 && dataObject.has("logback")) {
                JSONObject logback = dataObject.getJSONObject("logback");
                Iterator<String> keys = logback.keys();
                String key;
                int value;
                while (keys.hasNext()) {
                    key = keys.next();
                    value = logback.getInt(key);
                    listLogback.add(new IpPort(key, value));
                }
                if (listLogback.size() == 0) {
                    LogHelper.Client_GetServer("logback = null, or logback.size=0");
                }
            }

            // setIpPort runs only when all five lists are non-empty; it applies publish, play and
            // logback, while signal and sigquery addresses are applied only through
            // getNewIpPortSignal and getNewIpPortSigQue.
            if ((listRtpPub != null && listRtpPub.size() != 0)
                    && (listRtpSub != null && listRtpSub.size() != 0)
                    && (listSignal != null && listSignal.size() != 0)
                    && (listSigQuery != null && listSigQuery.size() != 0)
                    && (listLogback != null && listLogback.size() != 0)) {
                setIpPort();
                WxSDK.isSchedServerHasData = true;

            } else {
                WxSDK.isSchedServerHasData = false;
            }

        } catch (Exception e) {
            // Lists filled before the exception keep their entries, and a later getServer will not
            // refill them because they are non-empty.
            e.printStackTrace();
            WxSDK.isSchedServerHasData = false;
        }
    }

    /**
     * 清空list map
     *
     * @param allClear 是否清空map
     */
    public void clearAllMap(boolean allClear) {
        // Each branch clears its list and resets the matching setting to an empty ip and port 0;
        // with allClear false the method does nothing.
        if (listRtpPub != null && allClear) {
            listRtpPub.clear();
            WxSDKUrlUtils.getInstance().setMediaIpPub("");
            WxSDKUrlUtils.getInstance().setMediaPortPub(0);
        }

        if (listRtpSub != null && allClear) {
            listRtpSub.clear();
            WxSDKUrlUtils.getInstance().setMediaIpPlay("");
            WxSDKUrlUtils.getInstance().setMediaPortPlay(0);
        }

        if (listSignal != null && allClear) {
            listSignal.clear();
            WxSDKUrlUtils.getInstance().setSignalIp("");
            WxSDKUrlUtils.getInstance().setSignalPort(0);
        }

        if (listSigQuery != null && allClear) {
            listSigQuery.clear();
            WxSDKUrlUtils.getInstance().setSignalIpQuery("");
            WxSDKUrlUtils.getInstance().setSignalPortQuery(0);
        }

        if (listLogback != null && allClear) {
            listLogback.clear();
            WxSDKUrlUtils.getInstance().setLogbackIP("");
            WxSDKUrlUtils.getInstance().setLogbackPort(0);
        }
    }

    /**
     * 设置推流、拉流及logback地址
     */
    private void setIpPort() {
        // Takes the head of each list and removes it, so a later getNewIpPort call for that list
        // moves on to the second entry.
        if (listRtpPub != null && listRtpPub.size() != 0) {
            IpPort rtpPub = listRtpPub.get(0);
            listRtpPub.remove(0);
            WxSDKUrlUtils.getInstance().setMediaIpPub(rtpPub.getIp());
            WxSDKUrlUtils.getInstance().setMediaPortPub(rtpPub.getPort());
        }
        if (listRtpSub != null && listRtpSub.size() != 0) {
            IpPort rtpSub = listRtpSub.get(0);
            listRtpSub.remove(0);
            WxSDKUrlUtils.getInstance().setMediaIpPlay(rtpSub.getIp());
            WxSDKUrlUtils.getInstance().setMediaPortPlay(rtpSub.getPort());
        }
        if (listLogback != null && listLogback.size() != 0) {
            IpPort logback = listLogback.get(0);
            listLogback.remove(0);
            WxSDKUrlUtils.getInstance().setLogbackIP(logback.getIp());
            WxSDKUrlUtils.getInstance().setLogbackPort(logback.getPort());
        }
    }

    /**
     * 信令地址取用算法
     */
    public void getNewIpPortSignal() {
        // If the list is empty, the flag is lowered and the current signal address is left as is.
        // Otherwise the head is applied and removed. With two entries, the first call applies
        // entry one and leaves the flag alone, the second applies entry two and lowers the flag
        // even though that address was just set, and a third changes nothing.
        if (listSignal.size() == 0) {
            WxSDK.isSchedServerHasData = false;
        } else {
            IpPort ipPort = listSignal.get(0);
            listSignal.remove(0);
            WxSDKUrlUtils.getInstance().setSignalIp(ipPort.getIp());
            WxSDKUrlUtils.getInstance().setSignalPort(ipPort.getPort());

            if (listSignal.size() == 0) {
                WxSDK.isSchedServerHasData = false;
            }
        }
    }

    /**
     * 信令查询地址取用算法
     */
    public void getNewIpPortSigQue() {
        // Same pop-and-apply rule as getNewIpPortSignal, applied to the signal query address.
        if (listSigQuery.size() == 0) {
            WxSDK.isSchedServerHasData = false;
        } else {
            IpPort ipPort = listSigQuery.get(0);
            listSigQuery.remove(0);
            WxSDKUrlUtils.getInstance().setSignalIpQuery(ipPort.getIp());
            WxSDKUrlUtils.getInstance().setSignalPortQuery(ipPort.getPort());

            if (listSigQuery.size() == 0) {
                WxSDK.isSchedServerHasData = false;
            }
        }
    }

    /**
     * 推流地址取用算法
     */
    public void getNewIpPortRtpPub() {
        // Same pop-and-apply rule, applied to the publish media address.
        if (listRtpPub.size() == 0) {
            WxSDK.isSchedServerHasData = false;
        } else {
            IpPort ipPort = listRtpPub.get(0);
            listRtpPub.remove(0);

            WxSDKUrlUtils.getInstance().setMediaIpPub(ipPort.getIp());
            WxSDKUrlUtils.getInstance().setMediaPortPub(ipPort.getPort());

            // The flag is shared by all five lists, so draining this one lowers it for every
            // address kind.
            if (listRtpPub.size() == 0) {
                WxSDK.isSchedServerHasData = false;
            }
        }
    }

    /**
     * 拉流地址取用算法
     */
    public void getNewIpPortRtpSub() {
        // Same pop-and-apply rule, applied to the play media address.
        if (listRtpSub.size() == 0) {
            WxSDK.isSchedServerHasData = false;
        } else {
            IpPort ipPort = listRtpSub.get(0);
            listRtpSub.remove(0);
            WxSDKUrlUtils.getInstance().setMediaIpPlay(ipPort.getIp());
            WxSDKUrlUtils.getInstance().setMediaPortPlay(ipPort.getPort());

            if (listRtpSub.size() == 0) {
                WxSDK.isSchedServerHasData = false;
            }
        }
    }

    /**
     * logback地址取用算法
     */
    public void getNewIpPortLogback() {
        // Same pop-and-apply rule, applied to the logback address.
        if (listLogback.size() == 0) {
            WxSDK.isSchedServerHasData = false;
        } else {
            IpPort ipPort = listLogback.get(0);
            listLogback.remove(0);
            WxSDKUrlUtils.getInstance().setLogbackIP(ipPort.getIp());
            WxSDKUrlUtils.getInstance().setLogbackPort(ipPort.getPort());

            if (listLogback.size() == 0) {
                WxSDK.isSchedServerHasData = false;
            }
        }
    }

}

/*
 * Mutable holder for one group: an online flag, a count that is set separately and not derived
 * from the map, and users kept in a LinkedHashMap, so iteration follows insertion order.
 */
package cn.sm.sdk.bean;

import com.quanodor.signal.CGUserInfo;

import java.util.LinkedHashMap;

public class SdkGroupBean {


    /**
     * Starts true, so a new bean reads as online until setOnLine(false) is called.
     */
    private boolean onLine = true;
    private int num;
    private LinkedHashMap<String, CGUserInfo> gUserMap;

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public LinkedHashMap<String, CGUserInfo> getGUserMap() {
        return gUserMap;
    }

    public void setGUserMap(LinkedHashMap<String, CGUserInfo> gusermap) {
        this.gUserMap = gusermap;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int grupnum) {
        this.num = grupnum;
    }
}

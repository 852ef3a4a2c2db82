/*
 * Stateless static helpers for SDK code. They cover random and device identifiers, null-or-blank
 * checks, dropping group members from a user list, device facts read from /proc and Android APIs,
 * screen metrics, a three-level network grade from recent values, fixed version values, and a role
 * mapping. No method stores anything; isNotEmpty and filterGUserList reuse isEmpty's rules.
 */
package cn.sm.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.SdkGroupBean;

import com.quanodor.signal.CGUserInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class SdkUtils {

    /**
     * 得到一个uuid
     * @return uuid
     */
    public static String getUUID(){
        String uuid = UUID.randomUUID().toString();
        // randomUUID gives 36 characters with four hyphens; removing them leaves 32 hex
        // characters.
        uuid = uuid.replace("-","");
        return  uuid;
    }

    /** 获取Android唯 一标识符*/
    public static String getAndroidId(Context context) {
        // Reads the per-device id from secure settings through the Context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 判断list集合.String.object对象是否为空
     */
    @SuppressWarnings("rawtypes")
    public static boolean isEmpty(Object object){
        // null always counts as empty.
        if(object == null){
            return true;
        }
        if(object instanceof List){
            // A List is empty only when its size is 0; its elements are not checked.
            if(((List)object).size() == 0){
                return true;
            }else return false;
        }else if(object instanceof String){
            // A String is empty when blank after trim, so "  " returns true.
            return ((String)object).trim().equals("");
        }
        // Any other type returns false, even an empty map or array.
        return false;

    }

    /**
     * 判断list集合.String.object对象是否不为空
     */
    public static boolean isNotEmpty(Object object){
        // Inverts isEmpty, so null gives false and "  " gives false.
        return !isEmpty(object);
    }


    /**
     * 过滤集合
     * 群无用户不过滤
     *
     * @return 过滤后的集合
     */
    public static ArrayList<CGUserInfo> filterGUserList(String strRoomId, ArrayList<CGUserInfo> list) {
        ArrayList<CGUserInfo> result = new ArrayList<>();
        // A null or empty input gives a new empty list, not the input.
        if (list == null || list.size() == 0) {
            return result;
        }
        //获取群组对象
        SdkGroupBean groupBean = WxSDKManager.getGUserManager().getGroupBean(strRoomId);
        // SdkGroupBean is neither a List nor a String, so this is true only for null.
        if (SdkUtils.isEmpty(groupBean)) {
            // With no group, or a group with no users, the input list itself is returned
            // unfiltered.
            return list;
        }
        LinkedHashMap<String, CGUserInfo> guserMap = groupBean.getGUserMap();
        if (guserMap == null || guserMap.size() == 0) {
            return list;
        }
        //给过滤集合赋值
        for (CGUserInfo userInfo : list) {
            // Keeps only users whose id is not a key in the group map, in input order: list
            // [a,b,c] and map {b} give [a,c].
            if (!guserMap.containsKey(userInfo.getStrUserId())) {
                result.add(userInfo);
            }
        }
        return result;
    }


    /**
     * cpu型号
     *
     * @return
     */
    public static String getCpuName() {
        String str = "", strCPU = null;
        try {
            //读取CPU信息
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(fr);
            while ((str = localBufferedReader.readLine()) != null) {
                // The first line containing "Hardware" wins; the rest of the file is not read.
                if (str.contains("Hardware")) {
                    // Returns the text after the first colon, leading space included: "Hardware\t:
                    // XYZ" gives " XYZ". If no line matches, the result stays null.
                    strCPU = str.split(":")[1];
                    break;
                }
            }
            localBufferedReader.close();
            return strCPU;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**内存*/
    /**
     * 得到系统总内存 M字节
     *
     * @return 总内存
     */
    public static int getTotalRam() {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            // The first meminfo line looks like "MemTotal:  3882056 kB"; splitting on whitespace
            // makes token [1] the kB value.
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstLine != null) {
            // kB are divided by 1024 and rounded up: 3882056 / 1024 = 3791.07, giving 3792. Any
            // read or parse failure leaves 0.
            totalRam = (int) Math.ceil(
                    Float.valueOf(firstLine) / 1024.0F);
        }

        return totalRam;
    }

    /**
     * 获取手机可用内存 M字节
     * @param context
     * @return
     */
    public static long getAvailRam(Context context){

        long memSize = 0;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(outInfo);
            System.out.println("可用内存---->>>" + outInfo.availMem / 1048576L);
            // availMem is in bytes; integer division by 1048576 truncates, so 1610612736 gives
            // 1536. Failures return 0.
            memSize = outInfo.availMem / 1048576L;
        }catch (Exception e){
            e.printStackTrace();
        }
        return memSize;
    }

    /**
     * 计算得到app可用最大内存 M字节
     * Java应用程序通常可以通过Runtime.getRuntime().maxMemory()方法获取运行的虚拟机的对内存。
     *
     * @return
     */
    public static long getAppRam(){
        // Bytes divided by 1024 twice with truncation; 268435456 gives 256.
        return Runtime.getRuntime().maxMemory()/1024/1024;
    }

    /**
     * 获取屏幕高度
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context){
        //获得WindowManager对象
        WindowManager wm= (WindowManager) context .getSystemService(Context.WINDOW_SERVICE);

        //获取屏幕信息
        DisplayMetrics outMetrics =new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Pixel height of the default display at the current orientation; rotating swaps the
        // height and width results.
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context){
        //获得WindowManager对象
        WindowManager wm= (WindowManager) context .getSystemService(Context.WINDOW_SERVICE);

        //获取屏幕信息
        DisplayMetrics outMetrics =new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Pixel width under the same metrics as the height.
        return outMetrics.widthPixels;
    }

    public static float getScreenDensity(Context context){
        // Scale factor from dp to pixels; 2.0 means one dp is two pixels.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 返回 Build.CPU_ABI*/
    public static String getGpuName(){
        // Returns the primary ABI string such as "arm64-v8a"; no GPU data is read.
        return Build.CPU_ABI;
    }

    /**
     * android 版本号等信息*/
    /**
     * 得到android sdk 大版本
     * @return
     */
    public static String getAndroidSdkVersion(){
        // The user-visible release string, e.g. "11", not the integer API level.
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getSystemModel() {
        // The model string set by the device maker.
        return android.os.Build.MODEL;
    }


    /**
     * 网络状态*/
    /**
     * 按照最近10个包情况来判断网络状态
     * @param mUpDataList
     * @return 0好 1一般 2差
     */
    public static int getNetStatus(List<Long> mUpDataList) {
        List<Long> lostList = new ArrayList<>();
        List<Long> goodList = new ArrayList<>();
        List<Long> difList = new ArrayList<>();
        // No samples grades as poor (2).
        if(mUpDataList == null || mUpDataList.size() == 0 ){
            return 2;
        }
        // Looks at no more than the last ten entries: with 15 entries, i runs from 5 to 14.
        for (int i = Math.max(0, mUpDataList.size()-10); i < mUpDataList.size(); i++) {
            long num = mUpDataList.get(i);
            if (num < 0) {
                lostList.add(num);
            } else if (num > 0 && num < 1000) {
                // Only values from 1 to 999 count as good; 0 and exactly 1000 fall into no list.
                goodList.add(num);
            } else if (num > 1000) {
                difList.add(num);
            }
        }

        // Grade 0 needs all ten good and grade 1 exactly nine, so fewer than ten samples never
        // grade 0. Ten values with one -1 grade 1.
        if (goodList.size() == 10) {
            return 0;
        } else if (goodList.size() == 9) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 获取版本号 VersionCode
     */
    public static int getVersionCode() {
        // A constant, not read from the package manager.
        return 48;
    }

    /**
     * 获取版本名 VersionName
     */
    public static String getVersionName() {
       // A constant string, not read from the package manager.
       return "1.0.48";
    }

    /**
     * 终端类型转换，2转为0，其余不变
     * @param
     * @return 转换后的类型
     */
    public static int transRole(int role) {
        // Maps 2 to 0 and passes every other value through, so 0 and 2 both come out as 0.
        if(role==2){
            return 0;
        }else{
            return role;
        }
    }

}

/*
 * Builds the Chinese prompt text shown around runtime permission requests. The permsN arrays group
 * Android permission strings, and the PTYPE codes select a matching explanation. trans builds the
 * title and body for a first request. trans2 turns denied permissions into readable names for the
 * message pointing to system settings. manifestToTxt is the shared mapping from a permission
 * string to its display name.
 */
package cn.wx.rtcs.utils.permission;

import android.content.Context;

import cn.wx.rtcs.R;

/**
 * 权限提示文案
 */
public class PermissionStringUtil {
    /**
     * 摄像机 麦克风
     */
    public final static String[] perms1 = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    /**
     * 摄像机 麦克风 读 写
     */
    public final static String[] perms2 = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * 摄像机
     */
    public final static String[] perms3 = {"android.permission.CAMERA"};
    /**
     * 读 写
     */
    public final static String[] perms4 = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * 摄像机 写
     */
    public final static String[] perms5 = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * 读 写
     */
    public final static String[] perms6 = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * 读 写
     */
    public final static String[] perms7 = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    //动态申请权限的 类型
    public static final int PTYPE1 = 1;
    public static final int PTYPE2 = 2;
    public static final int PTYPE3 = 3;
    public static final int PTYPE4 = 4;
    public static final int PTYPE5 = 5;
    public static final int PTYPE6 = 6;
    public static final int PTYPE7 = 7;

    /**
     * 首次获取时候提示文案
     */
    public static String[] trans(Context context,int ptype){
        // Index 0 is the title naming what the app wants to access; index 1 explains what may stop
        // working if the user refuses.
        String[] strings = new String[2];
        strings[0] = "《"+context.getResources().getString(R.string.app_name)+"》想访问你的";
        strings[1] = "请选择\"允许\"。如果不允许，";
        // An unknown ptype matches no branch, leaving both strings with only their common prefix.
        if (ptype == PTYPE1){
            strings[0] = strings[0] + "相机、麦克风权限";
            strings[1] = strings[1] + "您可能无法使用音视频通话功能";
        }else if (ptype == PTYPE2){
            strings[0] = strings[0] + "相机、麦克风、存储权限";
            strings[1] = strings[1] + "您可能无法使用音视频通话、板书截图等功能";
        }else if (ptype == PTYPE3){
            strings[0] = strings[0] + "相机权限";
            strings[1] = strings[1] + "您可能无法使用扫码功能";
        }else if (ptype == PTYPE4){
            strings[0] = strings[0] + "存储权限";
            strings[1] = strings[1] + "您可能无法查看本地相册";
        }else if (ptype == PTYPE5){
            strings[0] = strings[0] +"相机、存储权限";
            strings[1] = strings[1] + "您可能无法使用相机功能";
        }else if (ptype == PTYPE6){
            strings[0] = strings[0] +"存储权限";
            strings[1] = strings[1] + "可能导致应用无法更新";
        }else if (ptype == PTYPE7){
            strings[0] = strings[0] +"存储权限";
            strings[1] = strings[1] + "您可能无法分享二维码";
        }
        return strings;
    }

    /**
     * 无权限 文案提示
     */
    public static String[] trans2(String[] perms){
        String[] strings = new String[2];
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < perms.length; i++) {
            String msg = manifestToTxt(perms[i]);
            // Read and write storage both map to "存储", so only the first is appended; perms2
            // yields 相机、麦克风、存储 rather than naming storage twice.
            if (msg.equals("存储") && builder.toString().contains("存储")){
            }else{
                builder.append(msg);
                builder.append("、");
            }
        }
        String result = builder.toString();
        // Drops the trailing "、" left by the loop. An empty perms array reaches here with an empty
        // string, and substring(0, -1) then throws StringIndexOutOfBoundsException, so at least
        // one permission is expected.
        result = result.substring(0,result.length() - 1);
        strings[0] = "无法访问" + result;
        strings[1] = "请在系统的\"设置-应用-权限\"允许访问" + result;

        return strings;
    }

    /**
     * 转换权限
     */
    public static String manifestToTxt(String perm){
        if (perm.equals("android.permission.CAMERA")){
            return "相机";
        }else if (perm.equals("android.permission.RECORD_AUDIO")){
            return "麦克风";
        }else if (perm.equals("android.permission.READ_EXTERNAL_STORAGE") || perm.equals("android.permission.WRITE_EXTERNAL_STORAGE")){
            return "存储";
        }
        // Any other permission comes back unchanged, so its raw manifest name appears in the
        // message.
        return perm;
    }

}

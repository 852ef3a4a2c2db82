/*
 * Picks the default avatar drawable from the current client's roleLevel: "5" gets the student
 * image and any other value the teacher image, while any exception, such as a null roleLevel,
 * falls back to the student image.
 */
package cn.wx.rtcs.utils;

import cn.wx.net.WXClient;
import cn.wx.rtcs.R;

public class HeadUtils {


    /**
     * 获取默认头像
     */
    public static int getDefaultHead(){
        try {
            int defHead;
            if (WXClient.getInstance().roleLevel.equals("5")){
                defHead = R.drawable.headstu;
            }else {
                defHead = R.drawable.headtea;
            }
            return defHead;
        }catch (Exception e){
            return R.drawable.headstu;
        }
    }

}

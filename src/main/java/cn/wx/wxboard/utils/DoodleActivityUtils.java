/*
 * Builds the ordered list of asset paths for the board stickers.
 */
package cn.wx.wxboard.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 白板贴图（assets/icon 下），下标即图标编号（与 btn_qi1 … btn_time6 的顺序一致）
 */
public class DoodleActivityUtils {

    private static final String[] GROUPS = {"qi", "num", "xing", "arrow", "face", "time"};

    public static List<String> initListIcon() {
        List<String> list = new ArrayList<>();
        for (String group : GROUPS) {
            // Six files per group, group by group: index 0 is icon/qi1.png, index 6 is
            // icon/num1.png and index 35 is icon/time6.png, 36 entries in all.
            for (int i = 1; i <= 6; i++) {
                list.add("icon/" + group + i + ".png");
            }
        }
        return list;
    }
}

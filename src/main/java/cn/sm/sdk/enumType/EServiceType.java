/*
 * Service codes laid out in numeric bands, each a base value, its sub-kinds and an _End value:
 * chat 200 to 399, stream 400 to 599, page 600 to 799, paint 800 to 999 and RPC 1000 to 1199.
 * SrvT_Cancel sits at 1 and SrvT_Max at 1200, and valueOf(int) and value() convert between
 * constants and codes.
 */
package cn.sm.sdk.enumType;

public enum EServiceType {
    SrvT_Cancel(1), // 撤销消息

    SrvT_Chat(200), // 聊天
    SrvT_Chat_Char(201), // 聊天:文本
    SrvT_Chat_File(202), // 聊天:文件
    SrvT_Chat_Image(203), // 聊天:图片
    SrvT_Chat_Emoji(204), // 聊天:表情
    SrvT_Chat_Sound(205), // 聊天:语音
    SrvT_Chat_Media(206), // 聊天:视频
    SrvT_Chat_AVRT(207), // 聊天:音视频
    SrvT_Chat_End(399),

    SrvT_Stream(400), // 流
    SrvT_Stream_Start(401), // 开始推流
    SrvT_Stream_Stop(402), // 结束推流
    SrvT_Stream_End(599),

    SrvT_Page(600), // 翻页
    SrvT_Page_End(799),

    SrvT_Paint(800), // 画板
    SrvT_Paint_End(999),

    SrvT_RPC(1000), // RPC
    SrvT_RPC_End(1199),

    SrvT_Max(1200);

    private int value = 1;

    EServiceType(int value) {
        this.value = value;
    }

    /**
     * Only the exact listed codes have cases. A code inside a band but not declared, such as 208
     * or 403, returns SrvT_Max, the same result as 1200 itself or any out-of-range code.
     */
    public static EServiceType valueOf(int value) {
        switch (value) {
            case 1:
                return SrvT_Cancel;
            // Config.SrvT_Region is a static final int set from a literal, so it is a compile-time
            // constant and valid as a case label. If it differed from 200, code 200 would fall to
            // SrvT_Max.
            case Config.SrvT_Region:
                return SrvT_Chat;
            case 201:
                return SrvT_Chat_Char;
            case 202:
                return SrvT_Chat_File;
            case 203:
                return SrvT_Chat_Image;
            case 204:
                return SrvT_Chat_Emoji;
            case 205:
                return SrvT_Chat_Sound;
            case 206:
                return SrvT_Chat_Media;
            case 207:
                return SrvT_Chat_AVRT;
            case 399:
                return SrvT_Chat_End;
            case 400:
                return SrvT_Stream;
            case 401:
                return SrvT_Stream_Start;
            case 402:
                return SrvT_Stream_Stop;
            case 599:
                return SrvT_Stream_End;
            case 600:
                return SrvT_Page;
            case 799:
                return SrvT_Page_End;
            case 800:
                return SrvT_Paint;
            case 999:
                return SrvT_Paint_End;
            case 1000:
                return SrvT_RPC;
            case 1199:
                return SrvT_RPC_End;
            default:
                return SrvT_Max;
        }
    }

    public int value() {
        return this.value;
    }

    static class Config {
        final static int SrvT_Region = 200;
    }
}

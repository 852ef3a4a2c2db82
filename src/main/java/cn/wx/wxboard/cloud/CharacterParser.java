/*
 * Turns a string into a sort key, one character at a time. A character that encodes to two GB2312
 * bytes is replaced by the letter whose code range holds its two-byte code. Every other character
 * is kept as it is.
 */
package cn.wx.wxboard.cloud;

import java.nio.charset.Charset;

/**
 * 文件名排序用的拼音：汉字取拼音首字母（GB2312 一级汉字按区位码分段），其他字符原样
 */
public class CharacterParser {

    /**
     * BOUNDS has one more entry than LETTERS, so BOUNDS[i + 1] stays in range and each letter owns
     * the half-open range [BOUNDS[i], BOUNDS[i + 1]).
     */
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static CharacterParser instance;

    /**
     * The instance is built lazily on first call, and synchronized so that only one is made.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (char c : chs.toCharArray()) {
            byte[] b = String.valueOf(c).getBytes(GB2312);
            // A character that GB2312 cannot encode becomes a single replacement byte, so it is
            // also kept unchanged.
            if (c < 0x80 || b.length != 2) {
                sb.append(c);
                continue;
            }
            int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
            char letter = c;
            for (int i = 0; i < LETTERS.length(); i++) {
                // A code below the first bound, or at or above the last, matches no range and
                // keeps the original character.
                if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                    letter = LETTERS.charAt(i);
                    break;
                }
            }
            sb.append(letter);
        }
        return sb.toString();
    }
}

/*
 * Chat content kinds with int codes 0 to 6, plus Chat_End at 100, converted both ways by
 * valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum ChatType {
    Chat_All(0),
    Chat_Char(1),
    Chat_File(2),
    Chat_Image(3),
    Chat_Emoji(4),
    Chat_Sound(5),
    Chat_Media(6),
    Chat_End(100);

    private int value = 1;
    ChatType(int value) {
        this.value = value;
    }
    /**
     * Only 1 to 6 and 100 have cases. Code 0 and any other code, such as 7, fall to the default,
     * Chat_All, whose own value is 0.
     */
    public static ChatType valueOf(int value) {
        switch (value) {
            case 1: return Chat_Char;
            case 2: return Chat_File;
            case 3: return Chat_Image;
            case 4: return Chat_Emoji;
            case 5: return Chat_Sound;
            case 6: return Chat_Media;
            case 100: return Chat_End;
            default: return Chat_All;
        }
    }
    public int value() { return this.value; }
}

/*
 * Read-only cell whose values are all fixed by the single constructor; there are no setters.
 */
package cn.wx.net.bean;

/**
 * One cell of a course's member grid: role title, avatar path, name; type 1 = a member, 0 = blank.
 */
public class MemberBean {
    private String role;
    private String url;
    private String name;
    private String userId;
    private int type;
    private int index;
    private boolean bShow;

    /**
     * Takes every field at once. Nothing here checks that type is 0 or 1, or that name and url are
     * non-null for member cells.
     */
    public MemberBean(String role, String url, String name, String userId, int type, int index, boolean bShow) {
        this.role = role;
        this.url = url;
        this.name = name;
        this.userId = userId;
        this.type = type;
        this.index = index;
        this.bShow = bShow;
    }

    public String getRole() {
        return role;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * The getter is named isbShow after the field bShow and returns the flag passed to the
     * constructor.
     */
    public boolean isbShow() {
        return bShow;
    }
}

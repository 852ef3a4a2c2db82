/*
 * One row of the chat_num table, mapped by ormlite from the annotated fields; callers set the
 * fields and read back only the time and the count.
 */
package cn.wx.rtcs.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Unread chat counter of one user in one room: num messages newer than lastTime.
 */
@DatabaseTable(tableName = "chat_num")
public class ChatNumBean {

    /**
     * Null until the row is created, at which point ormlite fills in the id the database assigns.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "userId")
    private String userId;

    @DatabaseField(columnName = "roomId")
    private String roomId;

    @DatabaseField(columnName = "lastTime")
    private long lastTime;

    @DatabaseField(columnName = "num")
    private int num;

    /**
     * Setting an id lets an update or delete address an existing row.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

/*
 * Wraps an ORMLite Dao for ChatNumBean rows, taken from the shared DBHelper instance, with
 * create-or-update, delete, update and lookups. SQL failures are printed and swallowed everywhere
 * except in queryChatNum, which rethrows them as an unchecked exception.
 */
package cn.wx.rtcs.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChatNumDao {

    private DBHelper dbHelper;
    private Dao<ChatNumBean, Integer> dao;

    public ChatNumDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            // If getDao throws, the exception is only printed and dao stays null for every later
            // call.
            dao = dbHelper.getDao(ChatNumBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(ChatNumBean bean) {//同一组对话id，没有时新增，有时更新
        try {
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(ChatNumBean bean) {
        try {
            dao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ChatNumBean bean) {
        try {
            dao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ChatNumBean> queryChatNum(String userId, String roomId) {
        try {
            // A row must match both conditions, and the column names are the literal strings
            // "userId" and "roomId".
            return dao.queryBuilder().where().eq("userId", userId).and()
                    .eq("roomId", roomId)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    public List<ChatNumBean> queryAll() {
        // Starting from an empty list means a failed query returns an empty list rather than null.
        List<ChatNumBean> list = new ArrayList<>();
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}

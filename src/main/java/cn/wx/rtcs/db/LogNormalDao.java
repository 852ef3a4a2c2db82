/*
 * Gives access to the log_normal table through an ORMLite Dao taken from the shared DBHelper. It
 * offers insert-or-update, delete by bean, by id or by id list, update, and a filtered read of the
 * rows whose upload_type is 0. SQL failures are printed and swallowed, so writes fail silently and
 * reads return an empty list.
 */
package cn.wx.rtcs.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LogNormalDao {

    private DBHelper dbHelper;
    private Dao<LogNormalBean, Integer> dao;

    public LogNormalDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            // On failure dao stays null for every later call.
            dao = dbHelper.getDao(LogNormalBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(LogNormalBean bean) {
        try {
            dao.createOrUpdate(bean);//      根据id是否为空判断新增或更新
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(LogNormalBean bean) {
        try {
            dao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(int id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row whose id is in the list with a single ORMLite deleteIds call.
     */
    public void deleteMoreLog(List<Integer> list) {
        try {
            dao.deleteIds(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void update(LogNormalBean bean) {
        try {
            dao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every row and keeps only those whose upload_type is 0. For rows with upload types 0, 1
     * and 0, the result holds the first and third.
     */
    public List<LogNormalBean> queryAllNoUpload() {
        List<LogNormalBean> list1 = new ArrayList<>();
        try {
            List<LogNormalBean> list = dao.queryForAll();
            if (list!=null&&list.size() != 0) {
                for (LogNormalBean logNormalBean : list) {
                    if(logNormalBean.getUpload_type() == 0){
                        list1.add(logNormalBean);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list1;
    }

}

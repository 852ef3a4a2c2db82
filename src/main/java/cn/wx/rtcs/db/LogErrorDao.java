/*
 * Wraps an ORMLite Dao for LogErroeBean rows from the shared DBHelper. It offers insert-or-update,
 * deletion by bean, by id or by a list of ids, update, and a read of the rows whose upload_type is
 * 0. Every SQL failure is printed and swallowed, so callers get no signal that a write failed.
 */
package cn.wx.rtcs.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LogErrorDao {

    private DBHelper dbHelper;
    private Dao<LogErroeBean, Integer> dao;

    public LogErrorDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            // A failed getDao leaves dao null for all later calls.
            dao = dbHelper.getDao(LogErroeBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(LogErroeBean bean) {
        try {
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(LogErroeBean bean) {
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

    public void deleteMoreLog(List<Integer> list) {
        try {
            dao.deleteIds(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    public void update(LogErroeBean bean) {
        try {
            dao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the whole table and filters it in memory, keeping rows with upload_type 0 and skipping
     * any other value. An empty table and a failed query both yield an empty list.
     */
    public List<LogErroeBean> queryAllNoUpload() {
        List<LogErroeBean> list1 = new ArrayList<>();
        try {
            List<LogErroeBean> list = dao.queryForAll();
            if (list!=null&&list.size() != 0) {
                for (LogErroeBean logErroeBean : list) {
                    if(logErroeBean.getUpload_type() == 0){
                        list1.add(logErroeBean);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list1;
    }


}

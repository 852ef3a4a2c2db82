/*
 * ORMLite entity for the log_normal table, shaped like the error-log entity: a generated integer
 * id, an upload_type flag and the log text. LogNormalDao.queryAllNoUpload selects the rows whose
 * upload_type is 0.
 */
package cn.wx.rtcs.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "log_normal")
public class LogNormalBean {

    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "upload_type")
    public int upload_type;

    @DatabaseField(columnName = "log")
    public String log;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }


    /**
     * With id left null, createOrUpdate inserts a row and the database assigns the id.
     */
    public LogNormalBean(int upload_type, String log ) {
        this.upload_type = upload_type;
        this.log = log;
    }

    public LogNormalBean(Integer id, int upload_type, String log) {
        this.id = id;
        this.upload_type = upload_type;
        this.log = log;

    }

    /**
     * ORMLite uses this to build objects from query rows.
     */
    public LogNormalBean() {
    }

}

/*
 * Plain mutable holder of an int id, a string iContext, an int iColor and a float iSize. New
 * instances start with zeros and a null string, and nothing checks the values that are set.
 */
package cn.wx.wxboard.bean;

public class ItemTableBean {
    private int id;
    private String iContext;
    private int iColor;
    private float iSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getiContext() {
        return iContext;
    }

    public void setiContext(String iContext) {
        this.iContext = iContext;
    }

    public int getiColor() {
        return iColor;
    }

    public void setiColor(int iColor) {
        this.iColor = iColor;
    }

    public float getiSize() {
        return iSize;
    }

    public void setiSize(float iSize) {
        this.iSize = iSize;
    }
}

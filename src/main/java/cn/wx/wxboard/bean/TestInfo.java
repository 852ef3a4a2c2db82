/*
 * Serializable pair of an int view value and a selected flag, both set through the constructor or
 * the setters.
 */
package cn.wx.wxboard.bean;

import java.io.Serializable;

public class TestInfo implements Serializable {

    private int view;
    private boolean isSelect;

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public TestInfo(int view, boolean isSelect){
        this.view = view;
        this.isSelect = isSelect;
    }
    /**
     * Returns Object's default text, the class name and hash code, not the field values.
     */
    @Override
    public String toString() {

        return super.toString();
    }
}

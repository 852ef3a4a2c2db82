/*
 * Mutable record pairing an erase Path with a UUID string, a float width, an int iFrom, a pivot
 * given as two floats, and a PointF location.
 */
package cn.wx.wxboard.bean;

import android.graphics.Path;
import android.graphics.PointF;

public class ErasePath {

    private String strUUID;
    private float iWidth;
    private int iFrom;
    private Path erasePath;
    private float mPivotX;
    private float mPivotY;
    private PointF mLocation;

    public String getStrUUID() {
        return strUUID;
    }

    public void setStrUUID(String strUUID) {
        this.strUUID = strUUID;
    }

    public float getiWidth() {
        return iWidth;
    }

    public void setiWidth(float iWidth) {
        this.iWidth = iWidth;
    }

    public int getiFrom() {
        return iFrom;
    }

    public void setiFrom(int iFrom) {
        this.iFrom = iFrom;
    }

    public Path getErasePath() {
        return erasePath;
    }

    /**
     * Stores the caller's Path object itself, so later changes made through either reference show
     * up in both.
     */
    public void setErasePath(Path erasePath) {
        this.erasePath = erasePath;
    }

    public float getmPivotX() {
        return mPivotX;
    }

    public void setmPivotX(float mPivotX) {
        this.mPivotX = mPivotX;
    }

    public float getmPivotY() {
        return mPivotY;
    }

    public void setmPivotY(float mPivotY) {
        this.mPivotY = mPivotY;
    }

    public PointF getmLocation() {
        return mLocation;
    }

    /**
     * Like the path, the PointF is kept by reference. Until set it is null, while the pivot floats
     * default to 0.
     */
    public void setmLocation(PointF mLocation) {
        this.mLocation = mLocation;
    }
}

/*
 * One cut point along a path being split by the eraser, with its distance, its end type and the
 * erased region it belongs to.
 */
package cn.wx.wxboard.bean;

/**
 * 橡皮擦切割路径的切割点：length 为切割点在路径上的距离，type 0 为线段起点、1 为线段终点
 */
public class CutPathBean {

    public float length;
    public int type;
    public int index;//所在的擦除区域

    public CutPathBean(float length, int type) {
        this.length = length;
        this.type = type;
    }

    /**
     * With the two-argument constructor, index stays at 0.
     */
    public CutPathBean(float length, int type, int index) {
        this(length, type);
        this.index = index;
    }

    public float getLength() {
        return length;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

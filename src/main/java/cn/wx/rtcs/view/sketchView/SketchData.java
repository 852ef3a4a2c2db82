/*
 * Holds a sketch's drawing state: the recorded strokes, a separate redo list and the active brush
 * type.
 */
package cn.wx.rtcs.view.sketchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户绘制信息类
 */
public class SketchData {

    public List<StrokeRecord> strokeRecordList;
    public List<StrokeRecord> strokeRedoList;
    /**
     * 画笔类型
     */
    public int strokeType;

    public SketchData() {
        strokeRecordList = new ArrayList<>();
        strokeRedoList = new ArrayList<>();
        // New sketches start in draw mode.
        strokeType = SketchView.STROKE_TYPE_DRAW;
    }
}

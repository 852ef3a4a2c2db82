/*
 * Lists the writing pens and the insertable board shapes, and as an IDoodleSet it chooses a paint
 * style for an item. setConfig reads the item's own shape rather than the constant it is called
 * on, so every constant gives the same style for a given item.
 */
package cn.wx.wxboard.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleSet;

/**
 * ================================================
 * <p>
 * <p>
 * 图形。此处只定义几种形状
 ================================================
 *
 *
 **/
@SuppressWarnings("WeakerAccess")
public enum DoodleShape implements IDoodleSet {
    //白板几种书写
    HAND_WRITE,//硬笔
    COLOR_WRITE,//毛笔
    SOFT_WRITE,//软笔
    SOFT_TEST,//测试使用笔
    SOFT_PEN,//软笔
    //名称结构： TB(白板)  图形  空心/实心
    //白板几种插图 标明TB
    TB_RECTCIRCLE_HOLLOW,//插图类型-空心矩形圆角
    TB_RECTCIRCLE_FILL,//插图类型-实心矩形圆角
    TB_RECT_FILL,//插图类型-实心矩形
    TB_RECT_HOLLOW,//插图类型-空心矩形
    TB_DIAMAND_HOLLOW,//插图类型-空心菱形
    TB_DIAMAND_FILL,//插图类型-实心菱形
    TB_SIXHEXAGON_HOLLOW,//插图类型-空心六边形
    TB_SIXHEXAGON_FILL,//插图类型-实心六边形
    TB_LINE, //插图类型-直线
    TB_ARROW, //插图类型-箭头
    TB_ZHEPOLINE, //插图类型-折线
    TB_ZHEPOLINE_ARROW, //插图类型-直接箭头线
    TB_QIBANDS_HOLLOW, //插图类型-空心七边形
    TB_QIBANDS_FILL, //插图类型-实心七边形
    TB_FOURTHPARA_HOLLOW, //插图类型-空心平行四边形
    TB_FOURTHPARA_FILL, //插图类型-实心平行四边形
    TB_CIRCLE_FILL,//插图类型-实心圆形
    TB_CIRCLE_HOLLOW,//插图类型-空心圆形
    TB_TABLE_FILL,//插图类型-实心表格
    TB_TABLE_HOLLOW,//插图类型-空心表格
    TB_MULTI_SELECT,//连续选择
    TB_TRANGLE_FILL,               //插图类型-实心三角形
    TB_TRANGLE_HOLLOW,               //插图类型-空心三角形
    ;

    @Override
    public void setConfig(IDoodleItem item, Paint paint) {
        // Every *_FILL shape plus TB_ARROW is filled and stroked; all other values, including the
        // pens and TB_ZHEPOLINE_ARROW, are stroke only.
        if(item.getShape()==DoodleShape.TB_ARROW||item.getShape()==DoodleShape.TB_RECTCIRCLE_FILL||
                item.getShape()==DoodleShape.TB_RECT_FILL||item.getShape()==DoodleShape.TB_DIAMAND_FILL||
                item.getShape()==TB_SIXHEXAGON_FILL||item.getShape()==TB_QIBANDS_FILL||
                item.getShape()==TB_FOURTHPARA_FILL||item.getShape()==TB_CIRCLE_FILL||
                item.getShape()==TB_TABLE_FILL||item.getShape()==TB_TRANGLE_FILL)
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        else
            paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public IDoodleSet copy() {
        // Enum constants are singletons, so the copy is the constant itself.
        return this;
    }

    @Override
    public void drawHelpers(Canvas canvas, IDoodle doodle) {

    }
}

/*
 * Pen colour that is either a solid ARGB value or a repeating bitmap pattern. setConfig writes it
 * into an item's Paint. A solid colour clears any shader left from earlier use. A bitmap builds a
 * new BitmapShader, tiled in both directions and optionally transformed by mMatrix. copy produces
 * a separate instance with the same type and level and its own Matrix, while the Bitmap reference
 * is shared.
 */
package cn.wx.wxboard.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleSet;

/**
 * 画笔颜色：纯色或图片
 */
public class DoodleColor implements IDoodleSet {

    public enum Type {
        COLOR, BITMAP
    }

    private int mColor;
    private Bitmap mBitmap;
    private Type mType;
    private Matrix mMatrix;
    private int mLevel = 1;

    public DoodleColor(int color) {
        mType = Type.COLOR;
        mColor = color;
    }

    public DoodleColor(Bitmap bitmap) {
        mType = Type.BITMAP;
        mBitmap = bitmap;
    }

    @Override
    public void setConfig(IDoodleItem item, Paint paint) {
        if (mType == Type.COLOR) {
            paint.setColor(mColor);
            // The shader must be cleared because a Paint with a shader draws the shader instead of
            // its colour.
            paint.setShader(null);
        } else {
            // A new shader is built on every call, so the latest mMatrix always applies.
            BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            if (mMatrix != null) {
                shader.setLocalMatrix(mMatrix);
            }
            paint.setShader(shader);
        }
    }

    public void setMatrix(Matrix matrix) {
        mMatrix = matrix;
    }

    public int getColor() {
        return mColor;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Type getType() {
        return mType;
    }

    public int getLevel() {
        return mLevel;
    }

    @Override
    public IDoodleSet copy() {
        DoodleColor color = mType == Type.COLOR ? new DoodleColor(mColor) : new DoodleColor(mBitmap);
        color.mLevel = mLevel;
        // The Matrix is duplicated, so later changes to one colour's matrix don't move the other's
        // pattern.
        color.mMatrix = mMatrix == null ? null : new Matrix(mMatrix);
        return color;
    }

    @Override
    public void drawHelpers(Canvas canvas, IDoodle doodle) {
    }
}

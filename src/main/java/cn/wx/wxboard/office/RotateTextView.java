/*
 * Draws its text turned 270 degrees by rotating the canvas about a point a third of the way into
 * its measured width and height.
 */
package cn.wx.wxboard.office;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView {
    public RotateTextView(Context context){
        super(context);
    }
    public RotateTextView(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    @Override
    protected void onDraw(Canvas canvas){
        //翻转一下，即逆时针旋转90
        canvas.rotate(270, getMeasuredWidth()/3, getMeasuredHeight()/3);
        // Drawing after the rotate puts the text into the rotated coordinates.
        super.onDraw(canvas);
    }
}

/*
 * Draws one white page of strokes and lets touches add to it. Touch input in pen or eraser mode
 * builds a StrokeRecord whose Path grows with each move. Text mode only makes a positioned text
 * stroke on finger-up and hands it to the TextWindowCallback, which is expected to set its text
 * and pass it to addStrokeRecord. onDraw repaints the sheet white and then replays every record in
 * list order, laying text out with StaticLayout.
 */
package cn.wx.rtcs.view.sketchView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One page of a subjective answer: a white sheet drawn on with the pen (stroke type 2), wiped with
 * the eraser (1), or written on (6: a tap hands a text stroke at that place to the
 * TextWindowCallback, which adds it back with its text through addStrokeRecord).
 */
public class SketchView extends View {
    public static final int STROKE_TYPE_ERASER = 1;
    public static final int STROKE_TYPE_DRAW = 2;
    public static final int STROKE_TYPE_TEXT = 6;

    /**
     * Holds the current stroke type and the ordered stroke list that onDraw replays, plus a redo
     * list.
     */
    private final SketchData sketchData = new SketchData();
    private final float density;
    private StrokeRecord current;
    private TextWindowCallback textWindowCallback;

    public SketchView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setStrokeType(int strokeType) {
        sketchData.strokeType = strokeType;
    }

    public void setTextWindowCallback(TextWindowCallback textWindowCallback) {
        this.textWindowCallback = textWindowCallback;
    }

    public void addStrokeRecord(StrokeRecord record) {
        sketchData.strokeRecordList.add(record);
        // Any new stroke drops the redo list, so an undone stroke cannot come back after new
        // drawing.
        sketchData.strokeRedoList.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (sketchData.strokeType == STROKE_TYPE_TEXT) {
            // The text record is never added here; if the callback never calls addStrokeRecord,
            // the tap leaves nothing on the page.
            if (event.getAction() == MotionEvent.ACTION_UP && textWindowCallback != null) {
                StrokeRecord record = new StrokeRecord(STROKE_TYPE_TEXT);
                record.textOffX = (int) x;
                record.textOffY = (int) y;
                record.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                record.textPaint.setColor(Color.BLACK);
                textWindowCallback.onText(this, record);
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new StrokeRecord(sketchData.strokeType);
                current.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                current.paint.setStyle(Paint.Style.STROKE);
                current.paint.setStrokeCap(Paint.Cap.ROUND);
                current.paint.setStrokeJoin(Paint.Join.ROUND);
                boolean eraser = sketchData.strokeType == STROKE_TYPE_ERASER;
                // The eraser draws thick white lines over the white sheet instead of removing
                // pixels, so later strokes can still draw over erased areas.
                current.paint.setColor(eraser ? Color.WHITE : Color.BLACK);
                current.paint.setStrokeWidth((eraser ? 16 : 2) * density);
                current.path = new Path();
                current.path.moveTo(x, y);
                // Added at finger-down, so the stroke already shows while the path is still
                // growing in the MOVE case.
                addStrokeRecord(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                    invalidate();
                }
                break;
            default:
                // getAction is not masked, so a second finger's pointer event lands here too, ends
                // the stroke, and later moves are ignored until the next down.
                current = null;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (StrokeRecord record : sketchData.strokeRecordList) {
            if (record.type == STROKE_TYPE_TEXT) {
                // Without a set textWidth the text wraps at the right edge of the view; Math.max
                // keeps the width at 1 or more for StaticLayout when the tap was at or past that
                // edge.
                int width = record.textWidth > 0 ? record.textWidth : getWidth() - record.textOffX;
                // A text record reaching here must have its text set, since its length is read.
                StaticLayout layout = StaticLayout.Builder.obtain(record.text, 0, record.text.length(), record.textPaint, Math.max(1, width))
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
                canvas.save();
                canvas.translate(record.textOffX, record.textOffY);
                layout.draw(canvas);
                canvas.restore();
            } else {
                canvas.drawPath(record.path, record.paint);
            }
        }
    }

    public interface TextWindowCallback {
        void onText(View view, StrokeRecord stroke);
    }
}

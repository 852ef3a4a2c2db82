/*
 * Keeps the chosen index in current and an unfinished drag in offset, a pixel shift where positive
 * moves the options down. onDraw paints the rows around current shifted by offset. onTouchEvent
 * grows offset while dragging and on release turns it, or a tap's distance from the centre, into a
 * new index. The listener fires only from touch and only when the index changes, never from
 * setItems or setCurrentItem.
 */
package cn.wx.view.pickview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * One wheel of a picker: the current option sits between the two divider lines, the others above
 * and below it. Dragging turns the wheel; on release it stops on the nearest option. A tap on an
 * option above or below turns the wheel to it.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private List<?> items = Collections.emptyList();
    private int current;
    private float offset, downY, lastY;
    private boolean moved;
    private int visibleCount = 7;
    private float lineSpacing = 1.6f;
    private boolean alphaGradient;
    private int dividerColor = 0xFFD5D5D5;
    private int textXOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void configure(float textSizePx, int visibleCount, float lineSpacing, boolean alphaGradient, int dividerColor, int textXOffset) {
        paint.setTextSize(textSizePx);
        this.visibleCount = visibleCount;
        this.lineSpacing = lineSpacing;
        this.alphaGradient = alphaGradient;
        this.dividerColor = dividerColor;
        this.textXOffset = textXOffset;
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** New options; the current index stays where it is when still in range. */
    void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        // An empty list gives 0, as max(0, -1) does.
        current = Math.max(0, Math.min(current, this.items.size() - 1));
        invalidate();
    }

    void setCurrentItem(int index) {
        current = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    int getCurrentItem() {
        return current;
    }

    int getItemsCount() {
        return items.size();
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits exactly visibleCount rows: 54px text at spacing 1.6 gives 86.4px rows, and
        // seven rows make 604px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight() * visibleCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight(), center = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setAlpha(255);
        canvas.drawLine(0, center - ih / 2, getWidth(), center - ih / 2, paint);
        canvas.drawLine(0, center + ih / 2, getWidth(), center + ih / 2, paint);
        // For seven visible rows half is 4, so nine rows are drawn, one beyond each edge, and a
        // row sliding in during a drag is already painted.
        int half = visibleCount / 2 + 1;
        for (int k = -half; k <= half; k++) {
            // Shifts the drawn indices by whole rows of drag: with ih 40 and offset 50,
            // round(1.25) is 1, so index current-1 is drawn at centre+10, within half a row of the
            // centre and therefore in the dark colour.
            int index = current + k - Math.round(offset / ih);
            if (index < 0 || index >= items.size()) continue;
            float y = center + (index - current) * ih + offset;
            float distance = Math.abs(y - center) / (half * ih);
            paint.setColor(Math.abs(y - center) < ih / 2 ? 0xFF333333 : 0xFFA8A8A8);
            paint.setAlpha(alphaGradient ? (int) (255 * Math.max(0f, 1f - distance)) : 255);
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2f + textXOffset, y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float ih = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                moved = false;
                // Keeps the parent from taking the gesture over as its own scroll.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // After a quarter row of travel from the down point the gesture counts as a drag
                // for good. The clamp below keeps offset, with current 2 of five options and ih
                // 40, between -80 and 80.
                moved |= Math.abs(event.getY() - downY) > ih / 4;
                // the first option cannot go below the centre, nor the last above it
                offset = Math.max(-(items.size() - 1 - current) * ih, Math.min(current * ih, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag rounds to whole rows with the sign flipped, since dragging down brings
                // earlier options in: offset 50 with ih 40 is one step back. A tap steps by its
                // distance from the centre: 85px below with ih 40 is two steps forward. CANCEL
                // commits the same way as UP.
                int steps = moved ? -Math.round(offset / ih) : Math.round((event.getY() - getHeight() / 2f) / ih);
                int target = Math.max(0, Math.min(current + steps, items.size() - 1));
                offset = 0;
                invalidate();
                if (target != current) {
                    current = target;
                    if (listener != null) listener.onItemSelected(target);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

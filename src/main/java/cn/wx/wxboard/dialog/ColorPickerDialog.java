/*
 * Builds its whole layout in code each time show is called. The layout has a preview, a row of
 * preset swatches, a size slider and a confirm button. Tapping a swatch sets mColor and the
 * preview. Confirm then reports that colour, or the drawable it started with when no plain colour
 * is known, together with a size of at least 1, and closes the dialog.
 */
package cn.wx.wxboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 选颜色和画笔大小：一排预设颜色、当前颜色预览、大小滑块，"确定"后回调
 * 没选新颜色且当前是图片颜色时，按图片回调
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(int color, int size);

        void colorChanged(Drawable drawable, int size);
    }

    /**
     * Fifteen presets, each shown as a 48×48-pixel swatch with a 4-pixel margin.
     */
    private static final int[] COLORS = {0xffffffff, 0xff9b9b9b, 0xffa2a9c1, 0xff000000, 0xff535353,
            0xffff0000, 0xffff6e00, 0xfffed301, 0xff00b2b0, 0xff98cd45,
            0xff0096ef, 0xff8a6dc1, 0xffff9a9e, 0xffcf49ac, 0xff693838};

    private final OnColorChangedListener mListener;
    /**
     * A null value means no plain colour is known, so confirm reports mDrawable instead.
     */
    private Integer mColor;
    private Drawable mDrawable;

    public ColorPickerDialog(Context context, OnColorChangedListener listener, int themeResId) {
        super(context, themeResId);
        mListener = listener;
    }

    /**
     * @param view     画板，大小按它的当前值开始
     * @param drawable 当前颜色
     * @param maxSize  画笔最大值
     */
    public void show(View view, Drawable drawable, int maxSize) {
        Context context = getContext();
        mDrawable = drawable;
        // mColor is cleared on each show so that a swatch picked in an earlier showing does not
        // carry over. It is refilled only when the drawable is a ColorDrawable.
        mColor = null;
        if (drawable instanceof ColorDrawable) {
            mColor = ((ColorDrawable) drawable).getColor();
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xff202e37);
        root.setGravity(Gravity.CENTER);

        final View preview = new View(context);
        preview.setBackground(drawable);
        root.addView(preview, new LinearLayout.LayoutParams(120, 60));

        LinearLayout row = new LinearLayout(context);
        for (final int c : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(c);
            swatch.setOnClickListener(v -> {
                mColor = c;
                preview.setBackgroundColor(c);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(48, 48);
            lp.setMargins(4, 4, 4, 4);
            row.addView(swatch, lp);
        }
        root.addView(row);

        final TextView sizeText = new TextView(context);
        sizeText.setTextColor(Color.WHITE);
        root.addView(sizeText);
        final SeekBar seekBar = new SeekBar(context);
        // The maximum is kept at least 1, even when maxSize is 0 or negative.
        seekBar.setMax(Math.max(1, maxSize));
        // The start size comes from the board when the view implements IDoodle, and otherwise it
        // is 1. The cast drops the fraction, so 5.7 becomes 5, and the SeekBar limits the value to
        // its maximum.
        int size = view instanceof cn.wx.wxboard.core.IDoodle ? (int) ((cn.wx.wxboard.core.IDoodle) view).getSize() : 1;
        seekBar.setProgress(size);
        // The first label is the raw progress, so it can read 0, while later changes are shown
        // with a floor of 1.
        sizeText.setText("" + seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                sizeText.setText("" + Math.max(1, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        root.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView enter = new TextView(context);
        enter.setText("确定");
        enter.setTextColor(Color.WHITE);
        enter.setPadding(30, 30, 30, 30);
        enter.setOnClickListener(v -> {
            // A slider at 0 is reported as size 1, the same floor the label uses.
            int s = Math.max(1, seekBar.getProgress());
            if (mColor != null) {
                mListener.colorChanged(mColor, s);
            } else {
                mListener.colorChanged(mDrawable, s);
            }
            // The dialog closes only after the listener has returned.
            dismiss();
        });
        root.addView(enter);
        setContentView(root);
        show();
    }
}

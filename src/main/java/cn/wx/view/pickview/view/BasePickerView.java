/*
 * Builds the sheet once in the constructor from a PickerOptions; subclasses then call addWheel to
 * fill its row and implement onSubmit to report the chosen values. Title, text size and row
 * settings are read at construction, so later changes to the options do not reach a built picker,
 * while the cancel listener is looked up at each click.
 */
package cn.wx.view.pickview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wx.view.R;
import cn.wx.view.pickview.builder.PickerOptions;

/**
 * A picker shown as a sheet at the bottom of the screen: a bar with cancel, the title and confirm,
 * above a row of wheels. Confirm hands the chosen values to the subclass and closes the sheet.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout wheelsLayout;

    BasePickerView(PickerOptions options) {
        this.options = options;
        View root = LayoutInflater.from(options.context).inflate(R.layout.pickerview, null);
        ((TextView) root.findViewById(R.id.tvTitle)).setText(options.title);
        // Cancel runs the caller's listener first, then closes the sheet.
        root.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (options.cancelListener != null) options.cancelListener.onClick(v);
            dismiss();
        });
        // onSubmit runs before dismiss, so the subclass reads its wheels while the sheet is still
        // showing.
        root.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        wheelsLayout = root.findViewById(R.id.ll_wheels);
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, only as tall as the content, pinned to the bottom edge, with the window's
        // own background made transparent.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    WheelView addWheel(int textXOffset) {
        WheelView wheel = new WheelView(options.context);
        // The text size is stored in sp and turned into pixels with the device's display metrics,
        // e.g. 18sp at a scale of 3 gives 54px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeSp,
                options.context.getResources().getDisplayMetrics());
        wheel.configure(px, options.itemsVisibleCount, options.lineSpacingMultiplier, options.alphaGradient,
                options.dividerColor, textXOffset);
        // Width 0 with weight 1 splits the row evenly among the visible wheels; a GONE wheel takes
        // no share.
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

/*
 * Keeps a single RadioButton checked among buttons nested at any depth inside this layout's rows.
 * After inflation it walks the child tree, records the id of a checked button and attaches one
 * shared listener to each button it finds. When a button becomes checked, that listener unchecks
 * the previously recorded button, stores the new id and notifies the group's listener.
 */
package cn.wx.wxboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可多行排列的单选组：子 View 为 LinearLayout 行，行里放 RadioButton，整组只选中一个
 */
public class RadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener mListener;
    private int mCheckedId = View.NO_ID;
    /**
     * Set while the old button is being unchecked, so the listener call that this triggers returns
     * at once.
     */
    private boolean mProtect;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (mProtect || !isChecked) {
                return;
            }
            mProtect = true;
            // Nothing is unchecked when the same id is checked again. findViewById searches this
            // group's whole subtree, including nested rows.
            if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                View old = findViewById(mCheckedId);
                if (old instanceof RadioButton) {
                    ((RadioButton) old).setChecked(false);
                }
            }
            mProtect = false;
            mCheckedId = button.getId();
            if (mListener != null) {
                mListener.onCheckedChanged(RadioGroup.this, mCheckedId);
            }
        }
    };

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs once, after inflation has added the XML children; buttons added later get
        // no listener.
        bind(this);
    }

    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (((RadioButton) child).isChecked()) {
                    // If several buttons start out checked, the id recorded is that of the last
                    // one in tree order.
                    mCheckedId = child.getId();
                }
                ((RadioButton) child).setOnCheckedChangeListener(mChildListener);
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }
}

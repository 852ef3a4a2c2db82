/*
 * A dialog with a text field and a send button for entering a message. The send button is enabled
 * and colored only while the field holds text. Sending trimmed, non-blank text passes it to
 * OnTextSendListener.onTextSend, clears the field and dismisses the dialog. A layout listener
 * compares the visible display frame with the root view height to detect the soft keyboard
 * closing; the first closing detected only flips a flag and does not dismiss. Each dismiss reports
 * the field's remaining text through closes.
 */
package cn.wx.rtcs.view.room;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wx.rtcs.R;
import cn.wx.view.utils.EmptyUtil;

import java.lang.reflect.Field;

/**
 * 文字输入dialog
 */
public class InputTextDialog extends Dialog {

    /**
     * Last keyboard height estimate. It is reset to 0 on dismiss, so the next drop below zero
     * counts as a closing.
     */
    private int mLastDiff = 0;// 输入法上次显隐状态
    private Context mContext;
    private LinearLayout rlDlg;// dialog容器
    private TextView tvSend;// 发送按钮
    private EditText editText;// 输入框
    private OnTextSendListener mOnTextSendListener;// 最底层exit的监听 用以发送文本
    private InputMethodManager imm;
    /**
     * Flipped on each detected keyboard closing. While it is true, a closing only flips it and
     * does not dismiss the dialog.
     */
    private boolean first = true;  //第一次打开键盘不需要关掉 popuwindow

    /**
     * 自定义dialog
     * @param themeResId 自定义主题
     */
    public InputTextDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.mContext = context;
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_input_text, null, false));

        editText = findViewById(R.id.et_input_message);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        tvSend = findViewById(R.id.tv_send);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text decides whether to send, so whitespace-only input is not sent;
                // the field is cleared either way. mOnTextSendListener must be set before sending
                // and before any dismiss, since both use it.
                String msgText = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(msgText)) {
                    mOnTextSendListener.onTextSend(msgText);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                    editText.setText("");
                    dismiss();
                }
                editText.setText("");
            }

        });

        editText.addTextChangedListener(new TextWatcher() {
            //在editText的文本发生变化之前调用的回调函数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //在editText的文本发生变化时调用的回调函数
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //在editText的文本发生变化之后调用的回调函数
            @Override
            public void afterTextChanged(Editable s) {
                // The enabled state follows the untrimmed length, so spaces enable the button even
                // though the send handler ignores them.
                if (s.length() == 0){
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(context.getResources().getColor(R.color.red));
                }

            }
        });

        // Sets TextView's private cursor drawable field by reflection. If the field is absent or
        // access is refused, the exception is printed and the default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, R.drawable.edit_select);
        } catch (Exception e) {
            e.printStackTrace();
        }

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        rlDlg = findViewById(R.id.rl_outside_view);
        // A click that reaches the outer container dismisses the dialog.
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id != R.id.rl_inputdlg_view) {
                    dismiss();
                }
            }
        });
        // 获取输入法打开的状态，从而知道输入法何时关闭了
        LinearLayout rl_inputdlg_view = findViewById(R.id.rl_inputdlg_view);
        rl_inputdlg_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                Rect r = new Rect();

                // heightDiff is the root height minus the visible bottom; for example, 1920 − 1100
                // = 820 with the keyboard up. A negative value that follows a non-negative one is
                // read as the keyboard closing.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // 获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // 输入法的高度
                int heightDiff = screenHeight - r.bottom;
                Log.e("info", heightDiff + "=========onLayoutChange=====" + mLastDiff);
                if (heightDiff < 0 && mLastDiff >= 0) {// 说明输入法关闭
                    if (!first){
                        dismiss();
                    }
                    first = !first;
                }

                mLastDiff = heightDiff;
            }
        });

    }

    /**
     * 此接口用以实现将dialog中的文字信息传出回调
     */
    public interface OnTextSendListener {
        public void onTextSend(String msg);
        public void closes(String text);
    }

    /**
     *  dialog监听的设置
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets keyboard tracking so the next show starts from the same state as a fresh dialog.
        mLastDiff = 0;
        first = true;
        // Reports whatever text remains, which is empty after a send because the field was cleared
        // first.
        mOnTextSendListener.closes(editText.getText().toString());
    }

    @Override
    public void show() {
        super.show();
        // Sets the send button from whatever text was left in the field when the dialog is shown
        // again.
        if (EmptyUtil.isEmpty(editText.getText().toString())){
            tvSend.setEnabled(false);
            tvSend.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            tvSend.setEnabled(true);
            tvSend.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }
}

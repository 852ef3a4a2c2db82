/*
 * A compound input field: a RelativeLayout that wraps an inflated EditText and a delete ImageView,
 * set up from WxEditView XML attributes. Each constructor calls initView, which reads the
 * attributes into fields and then calls initEvents to apply them, so those fields must be filled
 * before initEvents runs. A text watcher shows the right drawable and the delete button only while
 * there is text. Tapping the right drawable switches the text between masked and plain and swaps
 * its icon, tracked by psdOldType. The delete button clears the text and focuses the field again.
 * Setup ends by focusing the field and showing the soft keyboard.
 */
package cn.wx.rtcs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.wx.rtcs.R;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ScreenUtils;

/**
 * Attributes are read in every constructor through initView.
 */
public class MyEditView extends RelativeLayout {
    private Context mContext;
    private View view;
    private EditText mEditView;
    private int mBgColor, mBtnRight;//输入框背景，删除按钮右边距
    private int mDrawLeft, mDrawRight;//左右的背景
    private int mPadLeft, mPadRight, mDrawPad;//左右的边距，两图标的边距
    private String mHint;//hint
    private int mHintColor;//hint颜色,默认#EDEDED
    private float mHintSize;//hint字号
    private String mText;//input
    private int mTextColor;
    private float mTextSize;
    private int mInType;//输入的类型
    private int mMax;//最大长度
    private int mImeOption;//软键盘
    /**
     * drawRight is replaced by the pwd_show or pwd_hint icon on each toggle, so after the first
     * toggle it no longer matches mDrawRight.
     */
    private Drawable drawLeft = null, drawRight = null;
    private ImageView mivView;
    /**
     * Starts at 1 whatever the input type is; the first tap on the right icon therefore always
     * unmasks the text.
     */
    private int psdOldType = 1;//1是密码不可见,2是已经显示密码

    public MyEditView(Context context) {
        super(context);
        this.mContext = context;
        initView(context, null);
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context, attrs);
    }

    public MyEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context, attrs);
    }

    public MyEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and attached later through addView.
        view = inflater.inflate(R.layout.item_edit_view, null);
        mivView = view.findViewById(R.id.iv_del);
        mEditView = view.findViewById(R.id.edt_view);
        // Attributes are read by their R.styleable.WxEditView_* index, which follows the attribute
        // order in the WxEditView styleable.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WxEditView);

        //输入框背景
        mBgColor = array.getResourceId(R.styleable.WxEditView_edBackground, R.drawable.bg_edit_login);
        //输入框内，左侧图标
        mDrawLeft = array.getResourceId(R.styleable.WxEditView_edDrawLeft, 0);
        //输入框内，右侧图标
        mDrawRight = array.getResourceId(R.styleable.WxEditView_edDrawRight, 0);
        //左侧图标边距
        mPadLeft = (int) array.getDimension(R.styleable.WxEditView_edPadLeft, dp2px(1));
        //右侧图标边距
        mPadRight = (int) array.getDimension(R.styleable.WxEditView_edPadRight, dp2px(1));
        //左右图标离输入框边距
        mDrawPad = (int) array.getDimension(R.styleable.WxEditView_edDrawPad, dp2px(1));
        //默认的hint
        mHint = array.getString(R.styleable.WxEditView_edHint);
        //hint字体颜色
        mHintColor = array.getColor(R.styleable.WxEditView_edHintColor, Color.parseColor("#EDEDED"));
        //hint字体大小
        mHintSize = array.getInteger(R.styleable.WxEditView_edHintSize, 12);
        //默认的text
        mText = array.getString(R.styleable.WxEditView_edText);
        //text字体颜色
        mTextColor = array.getColor(R.styleable.WxEditView_edTextColor, Color.parseColor("#EDEDED"));
        //text字体大小
        mTextSize = array.getInteger(R.styleable.WxEditView_edTextSize, 12);
        //删除按钮距离最右侧的距离是多少
        mBtnRight = array.getInteger(R.styleable.WxEditView_edBtnRight, 37);
        //输入类型
        mInType = array.getInteger(R.styleable.WxEditView_edInputType, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        //最大长度
        mMax = array.getInteger(R.styleable.WxEditView_edMaxLength, 0);
        //软键盘
        mImeOption = array.getInteger(R.styleable.WxEditView_edImeOption, 0);
        // Recycled after the last read; from here on every attribute lives only in the fields.
        array.recycle();
        // The inflated view must be attached before initEvents, which then edits the child views'
        // layout params.
        addView(view);
        initEvents();
    }

    private void initEvents() {
        mivView.setVisibility(GONE);
        mEditView.setBackgroundResource(mBgColor);
        mEditView.setPadding(mPadLeft, 0, mPadRight, 0);
        //获取drawable图片
        if (mDrawLeft > 0) {
            // A resource id of 0 means the attribute was absent, so drawLeft stays null and no
            // left icon is drawn.
            drawLeft = this.getResources().getDrawable(mDrawLeft);
            drawLeft.setBounds(0, 0, drawLeft.getMinimumWidth(), drawLeft.getMinimumHeight()); // 设置图片大小(这里一定要设置否则会被不显示)
        }
        if (mDrawRight > 0) {
            drawRight = this.getResources().getDrawable(mDrawRight);
            drawRight.setBounds(0, 0, drawRight.getMinimumWidth(), drawRight.getMinimumHeight()); // 设置图片大小(这里一定要设置否则会被不显示)
        }

        // This choice is overwritten further down, where the drawables are reset to left-only
        // whatever the text is.
        if (EmptyUtil.isEmpty(mEditView.getText())) {
            mEditView.setCompoundDrawables(drawLeft, null, null, null);//只放左边
        } else {
            //有文字,显示右侧图标
            mEditView.setCompoundDrawables(drawLeft, null, drawRight, null);
        }

        //最大长度
        if (mMax > 0)
            mEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMax)});
        //软键盘点击事件
        if (mImeOption > 0) {
            // Any positive edImeOption value gives the same result: one line with the search
            // action key, so for example 1 and 3 behave the same.
            mEditView.setSingleLine(true);
            mEditView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//IME_ACTION_SEARCH是搜索键
        }
        mEditView.setTextColor(mTextColor);
        // The text size attribute is read as sp and turned into pixels; for example, 12 at
        // scaledDensity 2.0 gives (int)(24 + 0.5) = 24 px.
        mEditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px(mTextSize));
        //设置输入类型
        switch (mInType) {
            // Only 1 and 3 change the input type; 2 and the default attribute value, the
            // visible-password constant, which matches none of the cases, keep the layout's own
            // input type.
            case 1:
                mEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                break;
            case 3:
                //设置正常类型文字
                mEditView.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            default:
        }
        // Without a hint attribute mHint is null, and the catch stops that from aborting setup.
        // The hint span uses the hint size in dp.
        try {
            SpannableString ss = new SpannableString(mHint);
            // The second argument true makes the size count in dp, so a hint size of 12 is drawn
            // at 12dp, apart from the text size.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) mHintSize, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditView.setHint(new SpannedString(ss));
        } catch (Exception e) {

        }

        mEditView.setHintTextColor(mHintColor);
        //删除按钮距离
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mivView.getLayoutParams();
        // dp2px adds 0.5 and the cast truncates, which rounds; for example, 37dp at density 3.0
        // gives 111.5, which becomes 111 px.
        layoutParams.rightMargin = (int) dp2px(mBtnRight);
        mivView.setLayoutParams(layoutParams);
        // Whatever the initial text, the field starts with the left icon only and the delete
        // button hidden; the watcher shows them once text changes.
        mEditView.setCompoundDrawables(drawLeft, null, null, null);//只放左边
        mivView.setVisibility(GONE);

        mEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field, including through the delete button, removes the right icon
                // and hides the delete button.
                if (editable.length() == 0) {
                    mEditView.setCompoundDrawables(drawLeft, null, null, null);
                    mivView.setVisibility(View.GONE);
                } else {
                    //判断是否长度大于0
                    if (mEditView.getText().length() > 0) {
                        // Puts back whichever drawRight is current, so after a toggle the eye icon
                        // stays instead of the original right drawable.
                        mEditView.setCompoundDrawables(drawLeft, null, drawRight, null);
                        mivView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // 点击输入框右侧图标时，切换密码的显示与隐藏
        mEditView.setOnTouchListener((View v, MotionEvent event) -> {
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 2
            // is the right drawable.
            Drawable drawable = mEditView.getCompoundDrawables()[2];
            //如果右侧无按钮或点击位置不是按钮，则不做处理
            //没有设置RightDrawable
            if (drawable == null)
                return false;
            //点击 抬起事件
            if (event.getAction() != MotionEvent.ACTION_UP)
                return false;
            //点击的位置是不是右侧图标的位置
            if (event.getX() > mEditView.getWidth() - mEditView.getPaddingRight() - drawable.getIntrinsicWidth()) {
                // The hit test counts a tap inside the icon's width from the right padding edge;
                // for example, width 600, right padding 20 and a 48-px icon match x > 532. Blank
                // or whitespace-only text consumes the tap without toggling.
                if (EmptyUtil.isEmpty(mEditView.getText().toString().trim()))
                    return true;
                //需要显示右侧图标
                if (mDrawRight > 0) {
                    if (EmptyUtil.isEmpty(mEditView.getText())) {
                        mEditView.setCompoundDrawables(drawLeft, null, null, null);
                    } else {
                        // Switches between plain text with the pwd_show icon and masked text with
                        // the pwd_hint icon, and flips psdOldType to match.
                        if (psdOldType == 1) {
                            drawRight = this.getResources().getDrawable(R.drawable.pwd_show);
                            drawRight.setBounds(0, 0, drawRight.getMinimumWidth(), drawRight.getMinimumHeight()); // 设置图片大小(这里一定要设置否则会被不显示)
                            mEditView.setCompoundDrawables(drawLeft, null, drawRight, null);
                            mEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            psdOldType = 2;
                        } else {
                            drawRight = this.getResources().getDrawable(R.drawable.pwd_hint);
                            drawRight.setBounds(0, 0, drawRight.getMinimumWidth(), drawRight.getMinimumHeight()); // 设置图片大小(这里一定要设置否则会被不显示)
                            mEditView.setCompoundDrawables(drawLeft, null, drawRight, null);
                            mEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            psdOldType = 1;
                        }
                    }
                }
            }
            // Returning false lets the EditText handle the touch itself, so focus and cursor
            // placement still work.
            return false;
        });

        mivView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mivView.setVisibility(View.GONE);
                mEditView.setText("");
                // Focus and a cursor at position 0 are applied 500 ms after the clear, not at
                // once.
                mEditView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEditView.requestFocus();
                        mEditView.setSelection(0);
                    }
                }, 500);
            }
        });
        // Runs at the end of construction, so every new instance takes focus and asks for the
        // keyboard.
        showSoftKeyBoard();
    }


    public String getText() {
        return mEditView.getText().toString();
    }

    public void setText(String str) {
        mEditView.setText(str);
        // Puts the cursor at the end of the new text; this needs str to fit within any edMaxLength
        // filter, or the selection index would pass the end.
        mEditView.setSelection(mEditView.getText().length());
    }

    public EditText getView() {
        return mEditView;
    }


    public void showSoftKeyBoard() {
        mEditView.setFocusable(true);
        mEditView.requestFocus();
        ScreenUtils.showInput(mEditView);
    }


    /**
     * Returns a float that already includes the +0.5 rounding offset; callers get a rounded value
     * by truncating to int.
     */
    float dp2px(float dp) {
        float pxV = dp * mContext.getResources().getDisplayMetrics().density;
        return pxV + 0.5f;
    }

    /**
     * 把sp值换算成px
     *
     * @param sp
     * @return
     */
    public int sp2px(float sp) {
        // Uses scaledDensity, so the result follows the user's font-scale setting as well as the
        // screen density.
        float pxV = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * pxV + 0.5f);
    }

}

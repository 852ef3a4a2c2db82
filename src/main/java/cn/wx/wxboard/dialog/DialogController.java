/*
 * Builds and shows the whiteboard's modal dialogs from an Activity. They cover confirm and notice
 * messages, a help note, a font editor for a shape or table cell, a plain text prompt, an image
 * picker and a multi-select list of layers. Each builder creates the Dialog, mostly through
 * getDialog, which follows the activity's fullscreen flag. It shows the dialog, then inflates and
 * sets the content view, wires the listeners and returns the shown Dialog. Every path that reports
 * a result dismisses the dialog before calling the caller's callback, and the font editor also
 * writes the edit into the DoodlePath and sends a change message through ProBufHelper.
 */
package cn.wx.wxboard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wx.view.utils.EmptyUtil;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.R;
import cn.wx.wxboard.adapter.DialogViewAdapter;
import cn.wx.wxboard.bean.ItemTableBean;
import cn.wx.wxboard.bean.ViewInfo;
import cn.wx.wxboard.imagepicker.ImageSelectorView;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.utils.ColorUtil;
import cn.wx.wxboard.utils.DrawUtil;
import cn.wx.wxboard.utils.StatusBarUtil;
import cn.wx.wxboard.utils.Util;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodlePath;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.widget.ColorView;
import cn.wx.wxboard.widget.STextView;

import java.util.ArrayList;
import java.util.List;

import wxboard.Wxboard;

/**
 * Holds only static builders and nested types with no shared state, so each call's state lives in
 * the locals its listeners capture.
 */
public class DialogController {

    /**
     * Puts the cancel label on the first button and the enter label on the second, so enterClick
     * fires from button 02 and cancelClick from button 01.
     */
    public static Dialog showEnterCancelDialog(final Activity activity, String title, String msg, View.OnClickListener enterClick, View.OnClickListener cancelClick) {
        return showMsgDialog(activity, title, msg, activity.getString(R.string.wx_cancel), activity.getString(R.string.wx_enter), enterClick, cancelClick);
    }

    /**
     * A null first label hides that button, leaving only the acknowledge button, which runs
     * enterClick.
     */
    public static Dialog showEnterDialog(final Activity activity, String title, String msg, View.OnClickListener enterClick) {
        return showMsgDialog(activity, title, msg, null, activity.getString(R.string.iknow), enterClick, null);
    }

    /**
     * Uses the MyDialog style directly instead of getDialog, so the activity's fullscreen flag is
     * not consulted. The message is set as plain text, unlike the HTML used by showMsgDialog.
     */
    public static Dialog showHelpDialog(final Activity activity, String title, String msg) {
        final Dialog finalDialog = new Dialog(activity,R.style.MyDialog);
        finalDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        StatusBarUtil.setStatusBarTranslucent(finalDialog.getWindow(), true, false);
        finalDialog.show();
        // Back press and outside touches do not cancel, so among the listeners set here the second
        // button is the way to close it.
        finalDialog.setCancelable(false);
        finalDialog.setCanceledOnTouchOutside(false);

        View dialog = View.inflate(activity, R.layout.help_dialog, null);
        finalDialog.setContentView(dialog);
        ((TextView)finalDialog.findViewById(R.id.dialog_enter_msg)).setText(msg);

        View.OnClickListener callback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_bg) {
                } else if (v.getId() == R.id.dialog_enter_btn_02) {
                    finalDialog.dismiss();
                }
            }
        };

        // Only the second button gets the listener; tapping it dismisses and nothing is reported
        // to the caller.
        dialog.findViewById(R.id.dialog_enter_btn_02).setOnClickListener(callback);
        return finalDialog;
    }

    /**
     * Each of title, msg and the two labels is optional, and an empty value as judged by EmptyUtil
     * hides its view. For the title, the divider view is hidden instead of the title view.
     */
    public static Dialog showMsgDialog(final Activity activity, String title, String msg, String btn1_text, String btn2_text, final View.OnClickListener enterClick, final View.OnClickListener cancelClick) {
        final Dialog finalDialog = getDialog(activity);
        finalDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        StatusBarUtil.setStatusBarTranslucent(finalDialog.getWindow(), true, false);
        // Not cancelable by back press or outside touch, so the dialog closes through its buttons.
        finalDialog.show();
        finalDialog.setCancelable(false);
        finalDialog.setCanceledOnTouchOutside(false);

        View dialog = View.inflate(activity, R.layout.doodle_dialog, null);
        finalDialog.setContentView(dialog);
        if(EmptyUtil.isEmpty(title)){
            finalDialog.findViewById(R.id.dialog_list_title_divider).setVisibility(View.GONE);
        }else {
            ((TextView) finalDialog.findViewById(R.id.dialog_title)).setText(title);
        }

        if(EmptyUtil.isEmpty(msg)){
            finalDialog.findViewById(R.id.dialog_enter_msg).setVisibility(View.GONE);
        }else {
            ((TextView) finalDialog.findViewById(R.id.dialog_enter_msg)).setText(Html.fromHtml(msg));
        }

        if(EmptyUtil.isEmpty(btn1_text)){
            finalDialog.findViewById(R.id.dialog_enter_btn_01).setVisibility(View.GONE);
        }else {
            ((TextView) finalDialog.findViewById(R.id.dialog_enter_btn_01)).setText(btn1_text);
        }

        if(EmptyUtil.isEmpty(btn2_text)){
            finalDialog.findViewById(R.id.dialog_enter_btn_02).setVisibility(View.GONE);
        }else {
            ((TextView) finalDialog.findViewById(R.id.dialog_enter_btn_02)).setText(btn2_text);
        }

        // Both buttons dismiss first and then call their optional callback with the clicked button
        // view.
        View.OnClickListener callback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background branch is empty; because the background is registered below, taps
                // on it are consumed and do nothing.
                if (v.getId() == R.id.dialog_bg) {
                } else if (v.getId() == R.id.dialog_enter_btn_02) {
                    finalDialog.dismiss();
                    if (enterClick != null)
                        enterClick.onClick(v);

                } else if (v.getId() == R.id.dialog_enter_btn_01) {
                    finalDialog.dismiss();
                    if (cancelClick != null)
                        cancelClick.onClick(v);
                }
            }
        };

        dialog.findViewById(R.id.dialog_bg).setOnClickListener(callback);
        dialog.findViewById(R.id.dialog_enter_btn_01).setOnClickListener(callback);
        dialog.findViewById(R.id.dialog_enter_btn_02).setOnClickListener(callback);
        return finalDialog;
    }

    /**
     * Receives the chosen font color, font size and trimmed text when the font editor is
     * confirmed.
     */
    public interface OnOKListener {
        void onOKClick(int color, int size, String text);
    }

    /**
     * The text always comes from getShapeTableText(cell), while the starting size comes from that
     * cell for the two table shapes and from the item's font size otherwise. The starting color is
     * the item's font color. The chosen size and color live in one-element arrays because the
     * anonymous listeners must update them but can only capture final locals.
     */
    public static Dialog showNewInputTextDialog(final Activity activity, final DoodlePath item, final int cell, final ProBufHelper proHelper, final OnOKListener enterClick) {
        ItemTableBean shapeTableText = item.getShapeTableText(cell);
        String text = shapeTableText.getiContext();
        final int[] color = new int[]{item.getFontColor()};
        final boolean isFullscreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        final Dialog dialog = getDialog(activity);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        View contentView = View.inflate(activity,R.layout.popup_sketch_font, null);
        // Any tap that reaches the root view dismisses without saving anything.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        if (isFullscreen)
            DrawUtil.assistActivity(dialog.getWindow());//全屏时让dialog的内容区域铺满整个屏幕
        final EditText textView = contentView.findViewById(R.id.doodle_selectable_edit);
        View cancelBtn = contentView.findViewById(R.id.doodle_text_cancel_btn);
        View enterBtn = contentView.findViewById(R.id.doodle_text_enter_btn);
        Spinner spinner = contentView.findViewById(R.id.spDwon);
        final RadioGroup group = contentView.findViewById(R.id.ft_color_radio_group);
        final LinearLayout mFlColor = contentView.findViewById(R.id.flft_color);

        final RadioButton button = contentView.findViewById(R.id.ft_color_pick);

        // Offers sizes 20 to 70 inclusive, 51 entries, so a size's list position is size - 20.
        List<Integer> data = new ArrayList<>();
        for (int i = 20; i < 71; i++) {
            data.add(i);
        }
        final ArrayAdapter<Integer> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);
        textView.setTextSize(item.getShape() == DoodleShape.TB_TABLE_HOLLOW || item.getShape() == DoodleShape.TB_TABLE_FILL ? shapeTableText.getiSize() : item.getFontSize());
        // The int cast drops any fraction, and subtracting 20 turns the size into a list position:
        // size 32 selects position 12. This assumes the stored size lies in 20..70.
        spinner.setSelection((int) (item.getShape() == DoodleShape.TB_TABLE_HOLLOW || item.getShape() == DoodleShape.TB_TABLE_FILL ? shapeTableText.getiSize() : item.getFontSize()) - 20);
        // Holds 0 until the spinner reports a selection; confirm sends this value as the font
        // size.
        final int[] selectedSize = new int[]{0};
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds Integers, so the item unboxes straight into the size applied
                // to the preview.
                selectedSize[0] = adapter.getItem(position);
                textView.setTextSize(selectedSize[0]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // ColorView calls this with the picked color, which becomes the confirmed color and tints
        // the preview.
        ColorView.OnSelectedColorListener FontColor = new ColorView.OnSelectedColorListener() {
            @Override
            public void onSelected(int ic_color) {
                color[0] = ic_color;
                textView.setTextColor(ic_color);
            }
        };

        // Toggles the picker panel. Each time it opens, any ColorView at child 0 is replaced by a
        // new one seeded with the current color[0] at 160 by 145 dp, so the picker starts from the
        // latest choice. INVISIBLE keeps the panel's space when hidden.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlColor.getVisibility() == View.VISIBLE) {
                    mFlColor.setVisibility(View.INVISIBLE);
                } else {
                    mFlColor.setVisibility(View.VISIBLE);
                    final int width = Util.dp2px(activity, 160f);
                    final int height = Util.dp2px(activity, 145f);
                    if (mFlColor.getChildAt(0) instanceof ColorView) {
                        mFlColor.removeViewAt(0);
                    }
                    ColorView colorView = new ColorView(activity, color[0], width, height, FontColor);
                    mFlColor.addView(colorView, 0, new ViewGroup.LayoutParams(width, height));
                }
            }
        });
        item.getFontColor();
        // Any check change resets the color to the item's stored font color, discarding a
        // ColorView pick; the checked id itself is not used.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int ic_color = item.getFontColor();
                textView.setTextColor(ic_color);
                color[0] = ic_color;
            }
        });

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textView.setTextColor(color[0]);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final String text = ("" + textView.getText()).trim();
                EmptyUtil.isEmpty(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A null stored text becomes empty, and the cursor is moved to the end so typing appends.
        text = (text == null ? "" : text);
        textView.setText(text);
        textView.setSelection(textView.getText().length());

        // Cancel only dismisses; nothing is written to the item or sent.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After dismissing, the item update, the message and the callback all run only
                // when enterClick is not null, so a null listener makes confirm act like cancel.
                dialog.dismiss();
                if (enterClick != null) {
                    // Non-table shapes update the item itself and send a flow change. Table shapes
                    // store the text in the given cell and send a table change whose row and column
                    // come from that cell number.
                    if (item.getShape() != DoodleShape.TB_TABLE_HOLLOW && item.getShape() != DoodleShape.TB_TABLE_FILL) {
                        item.setChangeStatus(selectedSize[0], color[0], "" + textView.getText());
                        Wxboard.FlowChangeData.Builder dataBuilder = Wxboard.FlowChangeData.newBuilder();
                        // The shape color is read through a DoodleColor cast, so item.getColor()
                        // must return a DoodleColor; colors are sent as hex strings from
                        // ColorUtil.int2Hex.
                        dataBuilder.setUuid(item.getUUID())
                                .setColor(ColorUtil.int2Hex(((DoodleColor) item.getColor()).getColor()))
                                .setFile(item.getFillStatus())
                                .setText("" + textView.getText())
                                .setFontcolor(ColorUtil.int2Hex(color[0]))
                                .setFontsize(selectedSize[0]);
                        // The flow change is sent with a fixed identifier string and 0 as the last
                        // argument, passed as they stand.
                        proHelper.setToSVFlowChangeData(dataBuilder, "552bdff4-1895-4150-a62f-0abd3508a82e", 0);
                    } else {
                        // A fresh bean with id = cell is handed to addShapeTableText; how an
                        // existing entry for the same cell is treated is up to that method.
                        ItemTableBean shapeTableText = new ItemTableBean();
                        shapeTableText.setId(cell);
                        shapeTableText.setiContext("" + textView.getText());
                        shapeTableText.setiSize(selectedSize[0]);
                        shapeTableText.setiColor(color[0]);
                        item.addShapeTableText(shapeTableText);


                        Wxboard.TableChangeData.Builder dataBuilder = Wxboard.TableChangeData.newBuilder();
                        // Column and row are zero-based and derived from the 1-based cell numbered
                        // row by row: with 4 columns, cell 6 becomes row 1, column 1.
                        dataBuilder.setUuid(item.getUUID())
                                .setOperate(Configer.PC_TBL_TEXT)
                                .setColor(ColorUtil.int2Hex(((DoodleColor) item.getColor()).getColor()))
                                .setFile(item.getFillStatus())
                                .setColume(getColumnNum(item.getRow(), item.getColumn(), cell))
                                .setRow(getRowNum(item.getRow(), item.getColumn(), cell))
                                .setText("" + textView.getText())
                                .setFontcolor(ColorUtil.int2Hex(color[0]))
                                .setFontsize(selectedSize[0]);
                        proHelper.setToSVTableChangeData(dataBuilder, 0);

                    }
                    // The callback gets the trimmed text, while the item and the message above
                    // carry it untrimmed.
                    enterClick.onOKClick(color[0], selectedSize[0], ("" + textView.getText()).trim());
                }
            }
        });
        return dialog;
    }

    /**
     * j is the cell's zero-based column, so (num - j - 1) / column equals (num - 1) / column, the
     * zero-based row. For column = 4 and num = 10: j = 1, and (10 - 1 - 1) / 4 = 2. Both row and
     * column are used as divisors, so either being 0 throws ArithmeticException.
     */
    private static int getRowNum(int row, int column, int num) {
        int i = (num - 1) % row;
        int j = (num - 1) % column;
        int n = (num - 1) / row;
        int m = (num - 1) / column;
        return (num - j - 1) / column;
    }

    /**
     * Returns (num - 1) % column, the zero-based column: with 4 columns, cell 1 gives 0 and cell 8
     * gives 3. Row and column must both be nonzero because each is a divisor.
     */
    private static int getColumnNum(int row, int column, int num) {
        int i = (num - 1) % row;
        int j = (num - 1) % column;
        int n = (num - 1) / row;
        int m = (num - 1) / column;
        return j;
    }

    /**
     * Returns the entered text to enterClick as the trimmed tag of the enter button view, while
     * cancelClick receives the cancel button. Cancelability is left at the default, and a tap on
     * the root view dismisses without calling either callback.
     */
    public static Dialog showInputTextDialog(final Activity activity, String text, final View.OnClickListener enterClick, final View.OnClickListener cancelClick) {

        final boolean isFullscreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        Dialog dialog = getDialog(activity);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        ViewGroup contentView = (ViewGroup) View.inflate(activity, R.layout.doodle_create_text, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        if (isFullscreen)
            DrawUtil.assistActivity(dialog.getWindow());//全屏时让dialog的内容区域铺满整个屏幕
        final EditText textView = contentView.findViewById(R.id.doodle_selectable_edit);

        View cancelBtn = contentView.findViewById(R.id.doodle_text_cancel_btn);
        final TextView enterBtn = contentView.findViewById(R.id.doodle_text_enter_btn);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enter is enabled only when the trimmed text is non-empty, so whitespace-only
                // input cannot be confirmed. The gray or dark text color marks which state it is
                // in.
                final String text = ("" + textView.getText()).trim();
                if (EmptyUtil.isEmpty(text)) {
                    enterBtn.setEnabled(false);
                    enterBtn.setTextColor(0xffb3b3b3);
                } else {
                    enterBtn.setEnabled(true);
                    enterBtn.setTextColor(0xff232323);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setText fires the watcher above, so the enter button's starting state matches the
        // prefilled text; a null or empty text starts with enter disabled.
        text = (text == null ? "" : text);
        textView.setText(text);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelClick != null) {
                    cancelClick.onClick(cancelBtn);
                }
            }
        });

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (enterClick != null) {
                    // The callback should read the text back with v.getTag() as a String.
                    enterBtn.setTag(("" + textView.getText()).trim());
                    enterClick.onClick(enterBtn);
                }
            }
        });
        return dialog;
    }

    /**
     * Wraps the selector's cancel and enter so the dialog is dismissed before the optional
     * listener is told. A tap on the root view dismisses without notifying the listener.
     */
    public static Dialog showSelectImageDialog(final Activity activity, final ImageSelectorView.ImageSelectorListener listener){

        final Dialog dialog = getDialog(activity);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        ViewGroup contentView = (ViewGroup) View.inflate(activity, R.layout.doodle_create_bitmap, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);

        // The container is looked up through the dialog after setContentView, and the selector is
        // added to it in a four-column grid.
        ViewGroup container = dialog.findViewById(R.id.doodle_image_selector_container);
        ImageSelectorView selectorView = new ImageSelectorView(activity, false, 1, null, new ImageSelectorView.ImageSelectorListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onEnter(List<String> pathList) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onEnter(pathList);
                }
            }
        });
        selectorView.setColumnCount(4);
        container.addView(selectorView);
        return dialog;
    }

    public interface OnViewListener{
        void getSelectorViews(List<ViewInfo> views);
    }

    /**
     * Copies the entries into a new list, but the ViewInfo objects stay shared, so select flags
     * changed here remain on the caller's objects after closing. OK reports the selected entries
     * in list order.
     */
    public static Dialog showViewDialog(final Activity activity, List<ViewInfo> ViewInfolist, final OnViewListener listener) {
        final Dialog dialog = getDialog(activity);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        StatusBarUtil.setStatusBarTranslucent(dialog.getWindow(), true, false);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View dialogView = View.inflate(activity, R.layout.dialog_view, null);
        dialog.setContentView(dialogView);
        //显示数据
        final List<ViewInfo>[] ViewInfos = new List[]{new ArrayList<>()};
        final List<ViewInfo>[] ViewInfoselector = new List[]{new ArrayList<>()};
        for (ViewInfo viewInfo : ViewInfolist) {
            ViewInfos[0].add(viewInfo);
        }
        final ImageView cancelBtn = dialog.findViewById(R.id.btn_cancel);
        final STextView mBtnOk = dialog.findViewById(R.id.btn_ok);
        final RadioButton mRbAll = dialog.findViewById(R.id.rb_all);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_selector);
        // The span of 3 matches the three-column GridLayoutManager below, with 7.5 dp between
        // items and 11.5 dp at the outer edges.
        recyclerView.addItemDecoration(new DialogController.SpaceItemDecoration1(3, Util.dp2px(activity, 7.5f), Util.dp2px(activity, 11.5f)));
        final DialogViewAdapter mAdapter = new DialogViewAdapter(ViewInfos[0], activity);
        mAdapter.setOnItemClickListener(new DialogViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles the tapped entry and recounts every selection. Any count below the total
                // unchecks select-all, and a count of 0 disables OK and dims it to 40% opacity.
                boolean isSelect = !ViewInfos[0].get(position).isSelect();
                ViewInfos[0].get(position).setSelect(isSelect);
                // 确定按钮可用状态
                int count = 0;
                for (ViewInfo picture : ViewInfos[0]) if (picture.isSelect()) count++;
                if (count!=ViewInfos[0].size()){
                    mRbAll.setChecked(false);
                }
                if (count == 0) {
                    mBtnOk.setEnabled(false);
                    mBtnOk.setAlpha(0.4f);
                } else {
                    mBtnOk.setEnabled(true);
                    mBtnOk.setAlpha(1f);
                }
            }
        });
        // Selecting every entry is delegated to the adapter's setAllSelect.
        mRbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setAllSelect();
            }
        });
        // Cancel dismisses and releases both lists without notifying the listener.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ViewInfos[0].clear();
                ViewInfos[0] = null;
                ViewInfoselector[0].clear();
                ViewInfoselector[0] = null;
            }
        });
        // The listener must not be null. The list passed to getSelectorViews is cleared right
        // after the call returns, so a listener that keeps the selection must copy it first.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*取得选取的图层*/
                for (int i = 0; i < ViewInfos[0].size(); i++) {
                    if (ViewInfos[0].get(i).isSelect()){
                        ViewInfoselector[0].add(ViewInfos[0].get(i));
                    }
                }
                dialog.dismiss();
                listener.getSelectorViews(ViewInfoselector[0]);
                ViewInfos[0].clear();
                ViewInfos[0] = null;
                ViewInfoselector[0].clear();
                ViewInfoselector[0] = null;
            }
        });

        // This span of 3 must match the span given to SpaceItemDecoration1 above, or the outer
        // offsets land on the wrong columns.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        return dialog;
    }

    /**
     * Chooses a translucent, title-less theme, in its fullscreen form only when the activity
     * window has FLAG_FULLSCREEN, so the dialog hides the status bar exactly when the activity
     * does.
     */
    private static Dialog getDialog(Activity activity) {
        final boolean isFullscreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (isFullscreen) {
            //全屏，隐藏状态栏
            return new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            //保留状态栏
            return new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        }
    }

    //每行3列的item间距
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * normal is the bottom gap and the right side of the first and third columns. margin is
         * the left side of every column and also the right side of the middle one, and top is
         * added above every item.
         */
        private final int normal;
        private final int margin;
        private final int top;

        public SpaceItemDecoration(int normal, int margin, int top) {
            this.normal = normal;
            this.margin = margin;
            this.top = top;
        }

        /**
         * The column is the adapter position mod 3, which fits three-column grids only. With
         * margin 10 and normal 4, position 4 is column 1 and gets 10 on both sides. A view with no
         * adapter position gives -1 % 3 = -1, matches no branch and keeps the zero sides set by
         * super.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = top;
            outRect.bottom = normal;
            if (parent.getChildAdapterPosition(view)%3 == 0 ){//第一列
                outRect.right = normal;
                outRect.left = margin;
            }else if (parent.getChildAdapterPosition(view)%3 == 1){//中间列
                outRect.right = margin;
                outRect.left = margin;
            }else if (parent.getChildAdapterPosition(view)%3 == 2){//第三列
                outRect.right = normal;
                outRect.left = margin;
            }
        }
    }

    //按列设置item间距，首尾列使用外边距
    public static class SpaceItemDecoration1 extends RecyclerView.ItemDecoration {
        private int space;
        private int spacing;//横向的间隔规范
        private int spanCount;//行项目数量
        /**
         * The default of 11 is always replaced by the constructor's bmsp argument.
         */
        private  int bmsp = 11;//外边距

        public SpaceItemDecoration1(int spanCount, int spacing, int bmsp) {
            this.spacing = spacing;
            this.spanCount = spanCount;
            this.bmsp = bmsp;
        }

        /**
         * The column is the adapter position mod spanCount. Column 0 gets bmsp on the left, column
         * 1 gets spacing on both sides, and every other column gets spacing on the left and bmsp
         * on the right, so with a span above 3 all columns from 2 onward take the outer right
         * edge. With span 3, spacing 7 and bmsp 11, position 5 is column 2, getting left 7 and
         * right 11. A view with no position yields -1 and falls into the last branch.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //每个item都进行设置
            outRect.bottom = spacing;
            int position = parent.getChildAdapterPosition(view) % spanCount;
            if (position == 0){
                //第一列，设置左间距，作为外边距
                outRect.left = bmsp;
                outRect.right = spacing;
            }else if (position == 1){
                //中间列，设置左右间距
                outRect.left = spacing;
                outRect.right = spacing;
            }else {
                //第三列，设置右间距，作为外边距
                outRect.left = spacing;
                outRect.right = bmsp;
            }
        }
    }


}

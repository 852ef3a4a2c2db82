/*
 * Shows a draggable, non-focusable popup for reviewing subjective answers, one submission at a
 * time. The constructor stores the record helper, the list and the callback, then init inflates
 * the layout, wires the listeners in clickListenerAndSetData, sizes the window and hands it to
 * RoomPopDragUtil. Picking a user in the list updates selectPosition, deletes the previously
 * downloaded image file and calls setSelectUserData, which downloads that user's first answer
 * image with Glide into the scale image view. The header toggle collapses the window to a 31dp
 * strip or restores it to 276dp, and the user row opens or closes the list. The close button saves
 * the list through classRecordUtils before calling the close callback.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.DaTiKaTijiao;
import cn.wx.rtcs.ui.room.adapter.DaTiQiUserListAdapter;
import cn.wx.rtcs.utils.ClassRecordUtils;
import cn.wx.rtcs.utils.RoomPopDragUtil;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.subscaleview.ImageSource;
import cn.wx.view.subscaleview.SubsamplingScaleImageView;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.UIUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.List;

/**
 * 答题器，主观题列表
 */
public class DaTiQiAnswerSubjectivePop extends PopupWindow {
    private Context context;
    private View popView;
    private int popWidth;
    private ImageView ivClose, ivShousuo;
    private RelativeLayout rlShousuo;
    private RelativeLayout rlContent;
    private SubsamplingScaleImageView scaleImageView;
    private TextView tvPage;
    private RelativeLayout rlUser;
    private TextView tvUsername;
    private ImageView ivUserlistShou;
    private RelativeLayout rlUserlist;
    private RecyclerView recyclerView;
    private AnswerClick answerClick;

    /**
     * Set only when a download for the still-selected user finishes, and deleted when another user
     * is picked.
     */
    private File imageCacheFile;//图片的缓存文件
    /**
     * True while the whole popup is collapsed to its header strip; false at start because the
     * content is shown.
     */
    private boolean isShowSuo = false;
    private boolean isShowSuoUserList = true;//用户列表是否收缩了，true:收缩，false:展开
    /**
     * Index into dataList; it starts at 0, so the first submission is shown when the popup opens.
     */
    private int selectPosition = 0;//列表中选中的position

    private List<DaTiKaTijiao> dataList;//主观题列表
    private ClassRecordUtils classRecordUtils;

    //初始化固定数据
    public DaTiQiAnswerSubjectivePop(ClassRecordUtils classRecordUtils, Context context, List<DaTiKaTijiao> dataList, AnswerClick answerClick) {
        this.classRecordUtils = classRecordUtils;
        this.context = context;
        this.dataList = dataList;
        this.answerClick = answerClick;
        // init runs after every field is assigned because its listeners and setSelectUserData read
        // dataList, classRecordUtils and answerClick.
        init();
    }

    private void init() {
        //初始化弹框样式
        popView = View.inflate(context, R.layout.pop_room_datiqi_answer_subjective, null);
        ivClose = popView.findViewById(R.id.iv_close);
        ivShousuo = popView.findViewById(R.id.iv_shousuo);
        rlShousuo = popView.findViewById(R.id.rl_shousuo);
        scaleImageView = popView.findViewById(R.id.scaleImageView);
        tvPage = popView.findViewById(R.id.tv_page);
        rlContent = popView.findViewById(R.id.rl_content);
        rlUser = popView.findViewById(R.id.rl_user);
        tvUsername = popView.findViewById(R.id.tv_username);
        ivUserlistShou = popView.findViewById(R.id.iv_userlist_shou);
        rlUserlist = popView.findViewById(R.id.rl_userlist);
        recyclerView = popView.findViewById(R.id.recyclerView);

        //事件处理，设置固定数据
        clickListenerAndSetData();

        setContentView(popView);
        // Kept in a field because collapse and expand rebuild the layout params with this width.
        popWidth = (int) (context.getResources().getDimension(R.dimen.dp_434_5));
        int popHeight = (int) (context.getResources().getDimension(R.dimen.dp_276));
        setWidth(popWidth);
        setHeight(popHeight);
        setFocusable(false);//PopupWindow不获取焦点
        setOutsideTouchable(false);//外部点击不关闭
        setBackgroundDrawable(new ColorDrawable());//透明背景
        //为popupWindow提供拖动功能
        RoomPopDragUtil.mMoveX = 0;
        RoomPopDragUtil.drag(context, this, popView, popWidth, popHeight);
    }

    //显示弹框
    public void show(View anchor) {
        int x, y;
        // In a class room the popup sits 49dp right of the anchor for the right layout, or 446dp
        // left of it otherwise; other rooms place it from the screen width minus 493dp.
        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
            if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
                x = ScreenUtils.dip2px(context, 49F);
            } else {
                x = -ScreenUtils.dip2px(context, 446F);
            }
            y = ScreenUtils.dip2px(context, 276f);
        } else {
            x = UIUtil.getWidthAndHeightToSize(context)[0] - ScreenUtils.dip2px(context, 493f);
            y = ScreenUtils.dip2px(context, 284f);
        }
        // The negated y lifts the popup above the anchor's bottom edge by 276dp or 284dp.
        showAsDropDown(anchor, x, -y);

        //设置背景透明度
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Alpha 1 leaves the activity window fully opaque; dismiss writes the same value.
        lp.alpha = 1.0f; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    //弹框消失
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void clickListenerAndSetData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DaTiQiUserListAdapter daTiQiUserListAdapter = new DaTiQiUserListAdapter(R.layout.item_datiqianswer_userlist, dataList);
        recyclerView.setAdapter(daTiQiUserListAdapter);
        daTiQiUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the user already shown does nothing, so the file on display is not
                // deleted.
                if (selectPosition == position)
                    return;
                selectPosition = position;
                daTiQiUserListAdapter.selectPosition(position);
                // Picking a user closes the list and sets the flag, so the next tap on the user
                // row opens it again.
                rlUserlist.setVisibility(View.GONE);
                isShowSuoUserList = true;
                ivUserlistShou.setImageResource(R.drawable.pop_datiqi_kai);
                //删除上一张图片
                if (imageCacheFile != null)
                    imageCacheFile.delete();
                setSelectUserData();
            }
        });
        //关闭
        ivClose.setOnClickListener(view -> {
            //保存数据
            classRecordUtils.addAnswer2(dataList);
            answerClick.close();
        });
        // The collapse toggle is installed only when there are submissions; with a null or empty
        // list the header does not react.
        if (dataList != null && dataList.size() != 0) {
            //收缩
            // Screen height is read once, when the listener is installed.
            int screenH = UIUtil.getWidthAndHeightToSize(context)[1];
            rlShousuo.setOnTouchListener(new View.OnTouchListener() {
                // Touch offset inside the header at ACTION_DOWN, used on expand to turn the raw
                // finger y into the window's top y.
                float dy = 0f;//手指点击的y坐标（相对于控件）

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            dy = event.getY(); //返回的是相对于控件本身的左上角的y坐标值
                            break;
                        // The toggle acts only on ACTION_UP; moves do nothing here, but every
                        // event is consumed.
                        case MotionEvent.ACTION_UP:
                            isShowSuo = !isShowSuo;
                            if (isShowSuo) {
                                //收缩
                                ivShousuo.setImageResource(R.drawable.pop_datiqi_kai);
                                rlContent.setVisibility(View.GONE);
                                rlUserlist.setVisibility(View.GONE);
                                isShowSuoUserList = true;
                                ivUserlistShou.setImageResource(R.drawable.pop_datiqi_kai);
                                // Collapsed, only the 31dp header remains and the user list is
                                // forced closed; drag is registered again with the new height.
                                int popH = UIUtil.dp2px(context, 31f);
                                popView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popH));
                                RoomPopDragUtil.drag(context, DaTiQiAnswerSubjectivePop.this, popView, popWidth, popH);
                            } else {
                                ivShousuo.setImageResource(R.drawable.pop_datiqi_shou);
                                rlContent.setVisibility(View.VISIBLE);
                                int popH = UIUtil.dp2px(context, 276f);
                                popView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popH));
                                RoomPopDragUtil.drag(context, DaTiQiAnswerSubjectivePop.this, popView, popWidth, popH);

                                //拖动过时，展开后保持在屏幕内
                                if (RoomPopDragUtil.mMoveX != 0) {
                                    int y = (int) (event.getRawY() - dy);
                                    if (y + popH > screenH + UIUtil.muchY)
                                        y = screenH - popH + UIUtil.muchY;
                                    update(RoomPopDragUtil.mMoveX, y, -1, -1, true);
                                }
                            }
                            break;
                    }
                    return true;
                }
            });
        }

        rlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list toggle is ignored while the popup is collapsed.
                if (!isShowSuo) {
                    isShowSuoUserList = !isShowSuoUserList;
                    if (isShowSuoUserList) {
                        ivUserlistShou.setImageResource(R.drawable.pop_datiqi_kai);
                        rlUserlist.setVisibility(View.GONE);
                    } else {
                        rlUserlist.setVisibility(View.VISIBLE);
                        ivUserlistShou.setImageResource(R.drawable.pop_datiqi_shou);
                    }
                }
            }
        });

        //设置选中的数据
        setSelectUserData();
    }

    private void setSelectUserData() {
        // With a null or empty list no name, page or image is set.
        if (dataList == null || dataList.size() == 0)
            return;
        DaTiKaTijiao data = dataList.get(selectPosition);
        tvUsername.setText(data.getUserName());
        // The page text starts at 1 of the total, and the scroll listener below rewrites it as
        // pages change.
        tvPage.setText("1/" + data.getTotalPage());
        //修改图片的显示大小
        scaleImageView.setMinimumScaleType(4);
        scaleImageView.setMinScale(1f);
        // Zoom is off and the minimum scale is 1, so the image is only scrolled, not pinched.
        scaleImageView.setZoomEnabled(false);
        scaleImageView.setScrollListener(new SubsamplingScaleImageView.ScrollListener() {
            @Override
            public void currPage(int currPage) {
                tvPage.setText(currPage + "/" + data.getTotalPage());
            }
        });
        //默认显示第一张
        Glide.with(context).download(data.getAnswerList().get(0)).into(new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // Identity check drops a download for a user who is no longer selected, so a slow
                // earlier result neither replaces the image nor becomes imageCacheFile.
                if (data != dataList.get(selectPosition))
                    return;
                imageCacheFile = resource;
                ImageSource imageSource = ImageSource.uri(resource.getAbsolutePath());
                scaleImageView.setImage(imageSource);
            }
        });
    }

    /**
     * close is called after the answers are saved; the popup does not dismiss itself on that
     * click.
     */
    public interface AnswerClick {
        //关闭
        void close();
    }
}

package cn.wx.rtcs.ui.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;
import cn.wx.rtcs.view.video.VideoViewRLMT;

/**
 * Binds the activity's views and click handlers. It keeps every clickable view so unbind can
 * detach its listener.
 */
public class MeetingModelActivity_ViewBinding implements Unbinder {
   private MeetingModelActivity target;
   private View view7f0900dd;
   private View view7f0900cd;
   private View view7f0900df;
   private View view7f0900e1;
   private View view7f0901fe;
   private View view7f09020e;

   /**
    * Without an explicit source, views are looked up in the window's decor view.
    */
   public MeetingModelActivity_ViewBinding(MeetingModelActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   /**
    * findRequiredView and findRequiredViewAsType throw if the id is missing or the view has the
    * wrong type. A layout without any of these ids fails here, at bind time.
    */
   public MeetingModelActivity_ViewBinding(MeetingModelActivity target, View source) {
      this.target = target;
      target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", VideoViewRLMT.class);
      target.tvNoTeacher = Utils.findRequiredViewAsType(source, R.id.tv_no_teacher, "field 'tvNoTeacher'", TextView.class);
      View view = Utils.findRequiredView(source, R.id.btn_wx_setting, "field 'btnWxSetting' and method 'onViewClicked'");
      target.btnWxSetting = Utils.castView(view, R.id.btn_wx_setting, "field 'btnWxSetting'", ImageView.class);
      this.view7f0900dd = view;
      // The debouncing listener ignores a quick repeat tap. All six clickable views send taps to
      // onViewClicked, which tells them apart by the view passed in.
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_wx_chat, "field 'btnWxChat' and method 'onViewClicked'");
      target.btnWxChat = Utils.castView(view, R.id.btn_wx_chat, "field 'btnWxChat'", ImageView.class);
      this.view7f0900cd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tvChatNum = Utils.findRequiredViewAsType(source, R.id.tv_chat_num, "field 'tvChatNum'", TextView.class);
      view = Utils.findRequiredView(source, R.id.btn_wx_tools, "field 'btnWxTools' and method 'onViewClicked'");
      target.btnWxTools = Utils.castView(view, R.id.btn_wx_tools, "field 'btnWxTools'", ImageView.class);
      this.view7f0900df = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_wx_user_members, "field 'btnWxUserMembers' and method 'onViewClicked'");
      target.btnWxUserMembers = Utils.castView(view, R.id.btn_wx_user_members, "field 'btnWxUserMembers'", ImageView.class);
      this.view7f0900e1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.btnWxHand = Utils.findRequiredViewAsType(source, R.id.btn_wx_hand, "field 'btnWxHand'", ImageView.class);
      target.ivStudentHand = Utils.findRequiredViewAsType(source, R.id.iv_student_hand, "field 'ivStudentHand'", ImageView.class);
      target.mCenterLayout = Utils.findRequiredViewAsType(source, R.id.wx_ll_center, "field 'mCenterLayout'", LinearLayout.class);
      target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
      target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
      view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
      target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
      this.view7f0901fe = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
      target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
      this.view7f09020e = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.rlPage = Utils.findRequiredViewAsType(source, R.id.rl_page, "field 'rlPage'", RelativeLayout.class);
   }

   /**
    * A second call throws, because target is set to null on the first call.
    */
   public void unbind() {
      MeetingModelActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing the fields stops the activity from keeping references to views after
         // unbinding.
         this.target = null;
         target.rlVideo = null;
         target.tvNoTeacher = null;
         target.btnWxSetting = null;
         target.btnWxChat = null;
         target.tvChatNum = null;
         target.btnWxTools = null;
         target.btnWxUserMembers = null;
         target.btnWxHand = null;
         target.ivStudentHand = null;
         target.mCenterLayout = null;
         target.rlParent = null;
         target.tvPage = null;
         target.ivLeft = null;
         target.ivRight = null;
         target.rlPage = null;
         // The listeners are removed because each one holds a reference to the activity through
         // target.
         this.view7f0900dd.setOnClickListener(null);
         this.view7f0900dd = null;
         this.view7f0900cd.setOnClickListener(null);
         this.view7f0900cd = null;
         this.view7f0900df.setOnClickListener(null);
         this.view7f0900df = null;
         this.view7f0900e1.setOnClickListener(null);
         this.view7f0900e1 = null;
         this.view7f0901fe.setOnClickListener(null);
         this.view7f0901fe = null;
         this.view7f09020e.setOnClickListener(null);
         this.view7f09020e = null;
      }
   }
}

package cn.wx.rtcs.ui.room.adapter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanodor.signal.CGUserInfo;

import java.util.List;

import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.utils.RoomUtil;

/**
 * The room's member list: name, role and hand, and the states of whiteboard privilege, mic,
 * camera and stage (selected = on). Only the teacher gets the controls (child clicks); the
 * teacher's own row offers only mic and camera.
 */
public class MemberListAdapter extends BaseQuickAdapter<CGUserInfo, BaseViewHolder> {

    public MemberListAdapter(int layoutResId, List<CGUserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CGUserInfo item) {
        GUExtInfoBean info = JSON.parseObject(item.getStrGUExtInfo(), GUExtInfoBean.class);
        if (info == null) {
            // A member with empty ext info is shown as a student, as RoomMemberPop sorts it.
            info = new GUExtInfoBean();
        }
        boolean teacherRow = "1".equals(info.getRole());
        boolean isTeacher = "1".equals(RoomUtil.role);
        helper.setText(R.id.tv_name, info.getName());
        helper.setText(R.id.tv_role, teacherRow ? "老师" : "学生");
        helper.getView(R.id.iv_hand).setVisibility(info.isHand() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_auth).setSelected(info.isPrivilege());
        helper.getView(R.id.iv_voice).setSelected(info.isAudio() && !info.isMuteAudio());
        helper.getView(R.id.iv_video).setSelected(info.isVideo() && !info.isMuteVideo());
        helper.getView(R.id.iv_stage).setSelected(info.isStage());
        for (int id : new int[]{R.id.iv_auth, R.id.iv_stage, R.id.iv_kick}) {
            helper.getView(id).setVisibility(isTeacher && !teacherRow ? View.VISIBLE : View.GONE);
        }
        for (int id : new int[]{R.id.iv_voice, R.id.iv_video}) {
            helper.getView(id).setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        }
        if (isTeacher) {
            for (int id : new int[]{R.id.iv_auth, R.id.iv_voice, R.id.iv_video, R.id.iv_stage, R.id.iv_kick}) {
                helper.addOnClickListener(id);
            }
        }
    }
}

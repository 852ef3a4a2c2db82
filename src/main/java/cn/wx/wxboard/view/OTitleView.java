/*
 * Tab-like title view that inflates item_office_title and shows a shortened title in one of two
 * TextViews, a top style or a bottom style. Clicks on rl_ot go to the listener along with the
 * view's id. setCheck swaps both views' backgrounds between selected and normal drawables, and
 * setChangeBottom switches which view is visible. topZ is only stored for callers.
 */
package cn.wx.wxboard.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.wx.wxboard.R;

public class OTitleView  extends RelativeLayout {
    private OTitleListener mListener;
    private RelativeLayout rlOt;
    private Context context;
    private String tvInTitle;
    private String uuId;
    private int topZ=0;
    /**
     * Still false when init runs from the constructor, so the top-style view is shown first;
     * setChangeBottom switches it later.
     */
    private boolean mBottom=false;
    private boolean mCheck=false;
    private TextView vTvTitle;
    private TextView vTvTitleBtm;
    public OTitleView(Context context, String Title, String id, OTitleListener onLayoutClickListener) {
        super(context);
        tvInTitle=Title;
        uuId=id;
        mListener = onLayoutClickListener;
        this.context = context;
        init();

    }
    private void init() {
        inflate(getContext(), R.layout.item_office_title, this);
        // Titles over eight characters become their first three characters, an ellipsis and the
        // part after the last dot, e.g. "Quarterly.pptx" becomes "Qua...pptx".
        if(tvInTitle.length()>8){
            String tPost=tvInTitle.substring(tvInTitle.lastIndexOf(".")+1);
            tvInTitle=tvInTitle.substring(0,3)+"..."+tPost;
        }
        vTvTitle=findViewById(R.id.tv_docname);
        vTvTitleBtm=findViewById(R.id.tv_docname1);
        if(mBottom){
            vTvTitle.setVisibility(View.GONE);
            vTvTitleBtm.setVisibility(View.VISIBLE);
        }else{
            vTvTitle.setVisibility(View.VISIBLE);
            vTvTitleBtm.setVisibility(View.GONE);
        }
        // Both views get the same text, so switching between them needs no text update.
        vTvTitle.setText(tvInTitle);
        vTvTitleBtm.setText(tvInTitle);
        vTvTitle.setBackgroundResource( R.drawable.bg_officetitle_select);
        vTvTitleBtm.setBackgroundResource( R.drawable.bg_officetitle_select_btm);
        rlOt=findViewById(R.id.rl_ot);

        rlOt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, clicks do nothing.
                    if(mListener!=null) {
                        mListener.onLayoutSingleClick(OTitleView.this,uuId);
                    }
                }
            });
    }

    public void setTopZ(int nTope){
        // Only stored; this class does not act on the value.
        topZ=nTope;
    }
    public int getTopZ(){
        return topZ;
    }
    public String getInID(){return uuId;}
    public void setCheck(boolean bCheck){
        mCheck=bCheck;
        if(bCheck){
            vTvTitleBtm.setBackgroundResource( R.drawable.bg_officetitle_select_btm);
            vTvTitle.setBackgroundResource( R.drawable.bg_officetitle_select);
        }else{
            vTvTitleBtm.setBackgroundResource( R.drawable.bg_officetitle_normal_btm);
            vTvTitle.setBackgroundResource( R.drawable.bg_officetitle_normal);
        }
    }
    public boolean getCheck(){return mCheck;}
    public void setChangeBottom(boolean bBtm) {
        this.mBottom = bBtm;
        if(bBtm) {
            vTvTitle.setVisibility(View.GONE);
            vTvTitleBtm.setVisibility(View.VISIBLE);
        }else {
            vTvTitle.setVisibility(View.VISIBLE);
            vTvTitleBtm.setVisibility(View.GONE);
        }
    }

}

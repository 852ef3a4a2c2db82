/*
 * Feeds a GridView of background choices from a list of GridInfo. Each cell is drawn either as an
 * image on white or as a plain resource background, with a check mark shown for the selected
 * entry. Cells are recycled through a ChildHolder kept in the view tag, so getView resets every
 * property it might have changed for an earlier item.
 */
package cn.wx.wxboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.wx.wxboard.R;
import cn.wx.wxboard.bean.GridInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景网格适配器
 */
public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<GridInfo> mList = new ArrayList<>();

    public GridViewAdapter(Context mContext,List<GridInfo> list) {
        this.mContext = mContext;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GridInfo getItem(int position) {
        return mList.get(position);
    }

    /**
     * Replaces the list reference, not its contents, and asks the grid to redraw.
     */
    public void setDatas(List<GridInfo> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            //将item_grid_bg.xml转换成view
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_bg, parent, false);
            childHolder = new ChildHolder();
            childHolder.bgView = convertView.findViewById(R.id.bg_view);
            // Remembers the layout's own scale type at first inflation, so a recycled cell can
            // return to it after showing a non-fixed image.
            childHolder.defaultScaleType = childHolder.bgView.getScaleType();
            //选框
            childHolder.bgChecked = convertView.findViewById(R.id.bg_checked);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // An icolor of -2 marks an image item, drawn from isrc on white. Any other value is used as
        // the background resource id.
        GridInfo gridInfo = mList.get(position);
        //区分背景和网格
        if (gridInfo.getIcolor() == -2) {
            //是否固定
            if (!gridInfo.isBfix()) {
                childHolder.bgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                childHolder.bgView.setScaleType(childHolder.defaultScaleType);
            }
            childHolder.bgView.setBackground(mContext.getResources().getDrawable(R.color.color_ffffff));
            childHolder.bgView.setImageDrawable(mContext.getResources().getDrawable(gridInfo.getIsrc()));
        } else {
            // Clears any image left from a recycled image cell so that only the background shows.
            childHolder.bgView.setImageDrawable(null);
            childHolder.bgView.setBackground(mContext.getResources().getDrawable(gridInfo.getIcolor()));
        }
        //是否选中
        if (gridInfo.isSelect()) {
            childHolder.bgChecked.setVisibility(View.VISIBLE);
        } else {
            childHolder.bgChecked.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ChildHolder {

        ImageView bgView;
        ImageView bgChecked;
        ImageView.ScaleType defaultScaleType;
    }
}

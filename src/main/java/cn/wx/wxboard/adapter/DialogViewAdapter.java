/*
 * Shows a list of ViewInfo pages as a RecyclerView grid of bitmap thumbnails. Each thumbnail has a
 * check mark that follows the item's select flag. The caller owns the list. setAllSelect sets
 * every flag to true and redraws. A tap only toggles the mark on screen and passes the position to
 * the registered OnItemClickListener, which must update the flag itself if the change is to
 * survive the next rebind.
 */
package cn.wx.wxboard.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.wx.wxboard.R;
import cn.wx.wxboard.bean.ViewInfo;

import java.util.List;

public class DialogViewAdapter extends RecyclerView.Adapter<DialogViewAdapter.ViewHolder> {

    private List<ViewInfo> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private ViewHolder mholder;

    public DialogViewAdapter(List<ViewInfo> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    /**
     * Does nothing on a null list. Otherwise it marks each item selected and rebinds all rows so
     * their check marks appear.
     */
    public void setAllSelect(){
        if(datas == null){
            return;
        }
        for(ViewInfo info : datas){
            info.setSelect(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_bg,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //将doodleView转换成drawable给imageview显示
        BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), datas.get(position).getView().mthumbnailBM);
        holder.bgView.setImageDrawable(drawable);
        //是否选中
        if (datas.get(position).isSelect()) {
            holder.bgChecked.setVisibility(View.VISIBLE);
        } else {
            holder.bgChecked.setVisibility(View.GONE);
        }
        // Click handling is attached only if a listener was registered before this row was bound.
        // Rows bound earlier get it on their next bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mark is flipped from the flag as it stands, and the flag is not written.
                    // A selected item's mark hides and an unselected item's mark shows.
                    if (datas.get(position).isSelect()) {
                        holder.bgChecked.setVisibility(View.GONE);
                    } else {
                        holder.bgChecked.setVisibility(View.VISIBLE);
                    }
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView bgView,bgChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            bgView = itemView.findViewById(R.id.bg_view);
            //选框
            bgChecked = itemView.findViewById(R.id.bg_checked);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public interface OnSelectorListener {
        public void getSelectorData(List<ViewInfo> datas);
        public void cancel();
    }
}

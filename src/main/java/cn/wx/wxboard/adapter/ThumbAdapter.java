/*
 * Binds a list of ViewInfo pages to a RecyclerView strip of thumbnails. The selected page's
 * outline is drawn through the selected state of ll_stroke. Each row forwards taps on the whole
 * item and on its delete icon to two separate listeners. The adapter also records which selected
 * row was bound last, so callers can read it through getSelectId.
 */
package cn.wx.wxboard.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.wx.wxboard.R;
import cn.wx.wxboard.bean.ViewInfo;

import java.util.List;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ViewHolder> {

    //调用方法中传递过来的数据集
    private List<ViewInfo> datas;
    //上下文对象
    private Context mContext;
    //构造器。获得LayoutInflater对象
    private LayoutInflater mLiLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLeftClickListener mOnItemLeftClickListener;
    /**
     * Adapter position of the last bound row whose item was selected. It starts at 0 and is
     * written only during binding.
     */
    private int mPos;

    public ThumbAdapter(List<ViewInfo> datas, Context mContext) {
        super();
        mPos = 0;
        this.datas = datas;
        this.mContext = mContext;
        mLiLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLiLayoutInflater.inflate(R.layout.item_linear, parent, false));
    }

    /**
     * ViewHolder中的View与数据结合
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), datas.get(position).getView().mthumbnailBM);
        holder.img.setImageDrawable(drawable);
        if(datas.get(position).isSelect()){
            // If several items are flagged, whichever binds last wins, so this value depends on
            // scroll and bind order.
            mPos = holder.getAdapterPosition();
            holder.ll_stroke.setSelected(true);
        }else{
            holder.ll_stroke.setSelected(false);
        }
        // Listeners are attached only when already registered at bind time. Each one reads
        // getAdapterPosition at click time, so the reported position follows later insertions and
        // removals, not the position at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
        if (mOnItemLeftClickListener != null) {
            holder.iv_item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemLeftClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    public int getSelectId(){
        return mPos;
    }

    //返回View Item 的条目数量
    @Override
    public int getItemCount() {
        // Counts a null list as empty, giving zero rows and no binds.
        return datas == null ? 0 : datas.size();
    }

    /**
     * 创建ViewHolder。获得View Item布局文件中的控件对象
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public   ImageView iv_item_delete;
        public LinearLayout ll_item;
        public LinearLayout ll_stroke;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);

            iv_item_delete=view.findViewById(R.id.iv_item_delete);
            ll_item =view.findViewById(R.id.ll_item);
            //选框
            ll_stroke =view.findViewById(R.id.ll_stroke);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemLeftClickListener(OnItemLeftClickListener l) {
        mOnItemLeftClickListener = l;
    }

    /**
     * Callback for the delete icon. It receives the row's item view, not the icon that was tapped.
     */
    public interface OnItemLeftClickListener {
        public void onItemClick(View view, int position);
    }
}

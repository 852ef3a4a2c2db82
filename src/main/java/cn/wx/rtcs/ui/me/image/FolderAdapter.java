/*
 * Feeds the photo picker's folder list and adds a synthetic "all photos" row. That row sums the
 * image counts of every folder and borrows the first folder's cover. The selection is held as a
 * list position, so the first folder is position 1. Changing it redraws the list and notifies the
 * listener, passing a null view.
 */
package cn.wx.rtcs.ui.me.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cn.wx.rtcs.R;

/**
 * Folder list of the photo picker: row 0 is "all photos", row i (i > 0) is folder i - 1.
 */
public class FolderAdapter extends BaseAdapter {

    public interface OnFolderChangeListener {
        void onFolderChange(View view, int position);
    }

    private final Context context;
    private ArrayList<FolderItem> folders = new ArrayList<>();
    private int mediaType;
    /**
     * Starts at 0, so the all-photos row is selected until something sets another position.
     */
    private int selectIndex;
    private OnFolderChangeListener onFolderChangeListener;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<FolderItem> folders) {
        // A null list is replaced by an empty one. getCount then returns 1, and the all-photos row
        // shows 0 with no cover.
        this.folders = folders == null ? new ArrayList<>() : folders;
        notifyDataSetChanged();
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setOnFolderChangeListener(OnFolderChangeListener listener) {
        this.onFolderChangeListener = listener;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Selecting the current row again returns early, with no redraw and no listener call.
        if (this.selectIndex == selectIndex) {
            return;
        }
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
        if (onFolderChangeListener != null) {
            onFolderChangeListener.onFolderChange(null, selectIndex);
        }
    }

    @Override
    public int getCount() {
        // The extra item is the all-photos row, so three folders give a count of 4.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The all-photos row has no FolderItem, so callers must handle a null result at position
        // 0.
        return position == 0 ? null : folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvCount = view.findViewById(R.id.tv_count);
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        FileItem cover;
        if (position == 0) {
            int total = 0;
            for (FolderItem folder : folders) {
                // Every folder's images list must be non-null here.
                total += folder.images.size();
            }
            tvName.setText(R.string.quanbuzhaopian);
            tvCount.setText(String.valueOf(total));
            cover = folders.isEmpty() ? null : folders.get(0).cover;
        } else {
            FolderItem folder = folders.get(position - 1);
            tvName.setText(folder.name);
            tvCount.setText(String.valueOf(folder.images.size()));
            cover = folder.cover;
        }
        if (cover != null) {
            Glide.with(context).load(cover.getPath()).into(ivCover);
        } else {
            // The image is cleared explicitly so a recycled row does not keep another folder's
            // cover.
            ivCover.setImageDrawable(null);
        }
        // INVISIBLE rather than GONE keeps the row layout the same whether or not it is checked.
        view.findViewById(R.id.iv_check).setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}

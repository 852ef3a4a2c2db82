/*
 * Shows image files in a RecyclerView grid, with an optional camera tile at adapter position 0.
 * When the tile is shown, every adapter position is one more than its index in the backing list,
 * and getItemCount, getItemViewType and getItem all apply that same offset. Each bound image cell
 * stores its adapter position as a view tag. The click listener reads the tag back and passes the
 * position to ItemCallback.itemClick, while the camera tile calls cameraClick.
 */
package cn.wx.rtcs.ui.me.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.wx.rtcs.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private boolean showCamera = true;
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;
    private int mediaType;
    /**
     * Backing list for the grid. setData may replace it with the caller's own list instance.
     */
    private List<FileItem> mImages = new ArrayList<>();
    private List<FileItem> mSelectedImages = new ArrayList<>();
    private ItemCallback itemCallback;

    public PhotoGridAdapter(Context mContext, boolean showCamera, ItemCallback itemCallback) {
        this.mContext = mContext;
        this.showCamera = showCamera;
        this.itemCallback = itemCallback;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * A non-empty list is kept by reference, not copied, so later changes to it appear after the
     * next notify. A null or empty argument clears the current list in place, and that list may be
     * one an earlier caller passed in.
     */
    public void setData(List<FileItem> images) {
        mSelectedImages.clear();
        if (images != null && images.size() > 0) {
            mImages = images;
        } else {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Turns an adapter position into a list item, or null for the camera slot. With the camera
     * shown and 3 images, position 2 returns mImages.get(1).
     */
    public FileItem getItem(int i) {
        if (showCamera) {
            if (i == 0) {
                return null;
            }
            return mImages.get(i - 1);
        } else {
            return mImages.get(i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            return position == 0 ? TYPE_CAMERA : TYPE_NORMAL;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // The camera slot adds one cell, so 3 images give a count of 4 with the camera shown and 3
        // without it.
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CAMERA:
                return new CameraHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_camera, parent, false));
            case TYPE_NORMAL:
                return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_photo, parent, false));
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_CAMERA:
                // The camera cell needs no binding, because its click listener is attached once
                // when the holder is created.
                CameraHolder cameraHolder = (CameraHolder) holder;
                break;
            case TYPE_NORMAL:
                ImageHolder imageHolder = (ImageHolder) holder;
                // Holders are reused for different positions, so the tag must be reset on every
                // bind for the click listener to report the current position.
                imageHolder.itemView.setTag(position);
                FileItem fileItem = getItem(position);
                // Glide caches the source data on disk, shows a dark color while loading or on
                // error, and center-crops to fill the cell.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.color.color_323232)
                        .error(R.color.color_323232)
                        .centerCrop();
                Glide.with(mContext)
                        .load(fileItem.getPath())
                        .apply(options)
                        .into(imageHolder.image);
                break;
        }
    }

    class CameraHolder extends RecyclerView.ViewHolder {

        ImageView iv_camera;

         CameraHolder(View itemView) {
            super(itemView);
            iv_camera = itemView.findViewById(R.id.iv_camera);
            itemView.setOnClickListener(v -> {
                if (itemCallback != null) {
                    itemCallback.cameraClick();
                }
            });
        }

    }

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView image;

         ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(v -> {
                // The tag is the Integer set in onBindViewHolder. This is the adapter position, so
                // with the camera shown the list index is position - 1.
                int position = Integer.parseInt(v.getTag().toString());
                if (itemCallback != null) {
                    itemCallback.itemClick(position);
                }
            });
        }

    }

    /**
     * Implemented by the screen hosting the grid. A null callback makes both click listeners do
     * nothing.
     */
    public interface ItemCallback {
        void itemClick(int position);

        void cameraClick();
    }


}

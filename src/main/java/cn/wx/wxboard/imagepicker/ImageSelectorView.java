/*
 * Full-screen picker that lists image file paths from the device media store, newest first, in a
 * grid with cancel and confirm buttons beneath. In single-choice mode a tap replaces the selection
 * and reports it at once through onEnter. In multiple-choice mode taps toggle paths in mSelected
 * up to mMaxCount, and the confirm button reports them. Selected cells are drawn at half opacity.
 * The adapter reads mPathList and mSelected directly, so any change to either list must be
 * followed by notifyDataSetChanged.
 */
package cn.wx.wxboard.imagepicker;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机里的图片：图片网格，底部"取消"和"确定"
 * 单选时点一张即确定，多选时最多选maxCount张
 */
public class ImageSelectorView extends FrameLayout {

    public interface ImageSelectorListener {
        void onCancel();

        void onEnter(List<String> pathList);
    }

    private final boolean mMultipleChoice;
    /**
     * Cap on new picks in multiple-choice mode; 0 or less blocks every new pick, while preselected
     * paths stay selected.
     */
    private final int mMaxCount;
    private final ImageSelectorListener mListener;
    private final List<String> mPathList = new ArrayList<>();
    /**
     * Selected paths in the order they were picked; it is seeded from the constructor's list,
     * which may hold more than mMaxCount entries or paths that are not in the grid.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private final GridView mGridView;
    private final TextView mBtnEnter;

    public ImageSelectorView(Activity activity, boolean multipleChoice, int maxCount, List<String> selected,
                             ImageSelectorListener listener) {
        super(activity);
        mMultipleChoice = multipleChoice;
        mMaxCount = maxCount;
        mListener = listener;
        // A null list counts as empty; the entries are copied in, so later changes to the caller's
        // list do not reach this view.
        if (selected != null) {
            mSelected.addAll(selected);
        }
        setBackgroundColor(Color.WHITE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        mGridView = new GridView(activity);
        mGridView.setNumColumns(3);
        mGridView.setAdapter(new ImageAdapter());
        // Height 0 with weight 1 gives the grid all the space left over after the button bar.
        root.addView(mGridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(activity);
        TextView btnCancel = button(activity, "取消");
        mBtnEnter = button(activity, "确定");
        bar.addView(btnCancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mBtnEnter, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        btnCancel.setOnClickListener(v -> mListener.onCancel());
        // Passes a copy, so the listener can keep or change the list without touching the view's
        // selection.
        mBtnEnter.setOnClickListener(v -> mListener.onEnter(new ArrayList<>(mSelected)));
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            String path = mPathList.get(position);
            // Single choice: the tapped path becomes the only selection and is reported at once,
            // with no redraw.
            if (!mMultipleChoice) {
                mSelected.clear();
                mSelected.add(path);
                mListener.onEnter(new ArrayList<>(mSelected));
                return;
            }
            // A selected path is removed; an unselected one is added only while the selection is
            // below mMaxCount, so with a cap of 3 a fourth pick is ignored until one is removed.
            if (mSelected.contains(path)) {
                mSelected.remove(path);
            } else if (mSelected.size() < mMaxCount) {
                mSelected.add(path);
            }
            ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
        });
        // Runs synchronously on the calling thread during construction, after the adapter is
        // attached so the refresh reaches the grid.
        loadImages(activity);
    }

    private static TextView button(Activity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        tv.setPadding(0, 30, 0, 30);
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    /**
     * getView derives cell height from the column count, so new columns also change thumbnail
     * height as cells are rebound.
     */
    public void setColumnCount(int count) {
        mGridView.setNumColumns(count);
    }

    /**
     * 最新的图片在前
     */
    private void loadImages(Activity activity) {
        // Reads only the DATA column, one file path per row; if the cursor is null or the query
        // throws, the list stays empty and the exception is only printed.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mPathList.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPathList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when it is an ImageView.
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Cell height is the parent width divided by the column count, e.g. 1080 / 3 = 360 px;
            // before layout the width is 0, so the 100 px floor applies.
            int size = parent.getWidth() / Math.max(1, mGridView.getNumColumns());
            iv.setLayoutParams(new GridView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(size, 100)));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 1/8 of each dimension on every bind; a file that fails to decode yields a
            // null bitmap and an empty cell.
            options.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(mPathList.get(position), options);
            iv.setImageBitmap(bitmap);
            // Selection is shown only by alpha, 0.5 for selected paths.
            iv.setAlpha(mSelected.contains(mPathList.get(position)) ? 0.5f : 1f);
            return iv;
        }
    }
}

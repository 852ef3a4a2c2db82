// Stand-in for the document panel's page adapter of MuPDF's viewer module
// (com.artifex.mupdf.viewer.PageAdapter with PageOfficeListener), which is not served from a package
// registry. One blank white page view per PDF page, each as wide as the list and as high as the
// page's aspect ratio gives; the page size and count are reported once through OnPdfHeight.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class PageAdapter extends BaseAdapter {

    public interface PageOfficeListener {
        void OnPdfHeight(int width, int height, int counts);

        void OnScaleChange(float scale);

        void OnMeasureChange(int height);
    }

    private final Context mContext;
    private final MuPDFCore mCore;
    private final PageOfficeListener mListener;
    private boolean mReported;

    public PageAdapter(Context context, MuPDFCore core, PageOfficeListener listener) {
        mContext = context;
        mCore = core;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mCore.countPages();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!mReported && mListener != null) {
            mReported = true;
            mListener.OnPdfHeight(Math.round(mCore.getPageWidth()), Math.round(mCore.getPageHeight()), getCount());
        }
        View page = convertView != null ? convertView : new View(mContext);
        page.setBackgroundColor(Color.WHITE);
        int height = Math.round(parent.getWidth() * mCore.getPageHeight() / mCore.getPageWidth());
        page.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return page;
    }
}

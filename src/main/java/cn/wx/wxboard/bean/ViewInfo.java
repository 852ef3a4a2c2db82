/*
 * Wraps a DoodleView page together with its selected flag, a uuId and a page number, and is the
 * item type the thumbnail adapters display. It implements Parcelable, but only the selected flag
 * crosses a Parcel.
 */
package cn.wx.wxboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wx.wxboard.view.DoodleView;

public class ViewInfo implements Parcelable {

    private DoodleView view;
    private boolean isSelect;
    private String uuId;
    private int pageNo;

    public ViewInfo(DoodleView view, boolean isSelect,String uuId,int pageNo) {
        this.view = view;
        this.isSelect = isSelect;
        this.uuId = uuId;
        this.pageNo = pageNo;
    }

    /**
     * Leaves uuId null and pageNo at 0.
     */
    public ViewInfo(DoodleView view, boolean isSelect) {
        this.view = view;
        this.isSelect = isSelect;
    }

    public DoodleView getView() {
        return view;
    }

    public void setView(DoodleView view) {
        this.view = view;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Reads back the single byte written by writeToParcel. The view and uuId come back null and
     * pageNo comes back 0, so a parceled copy has no page to draw.
     */
    protected ViewInfo(Parcel in) {
        isSelect = in.readByte() != 0;
    }

    public static final Creator<ViewInfo> CREATOR = new Creator<ViewInfo>() {
        @Override
        public ViewInfo createFromParcel(Parcel in) {
            return new ViewInfo(in);
        }

        @Override
        public ViewInfo[] newArray(int size) {
            return new ViewInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ViewInfo{" +
                "view=" + view +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for selected and 0 otherwise, matching the non-zero test in the Parcel
        // constructor.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}

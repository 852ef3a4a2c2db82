/*
 * Settings for the doodle screen: image and save paths, full-screen flag, pen size as unit
 * multiples or pixels, pen colour, item scaling support, zoomer scale, drawing outside the image,
 * drawing optimisation, and the minimum and maximum board scale. They travel as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, because Parcel
 * data carries no field names. A new field has to go in at the same position in both methods.
 * Booleans travel as the ints 1 and 0.
 */
package cn.wx.wxboard.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import cn.wx.wxboard.core.IDoodle;

/**
 * 涂鸦参数，随Intent和saveInstanceState传递
 */
public class DoodleParams implements Parcelable {

    public String mImagePath;//图片路径
    public String mSavePath;//保存路径
    public boolean mSavePathIsDir;//保存路径是否为目录
    public boolean mIsFullScreen = false;
    public float mPaintUnitSize;//画笔大小，单位长度的倍数
    public float mPaintPixelSize = -1;//画笔大小，像素
    public int mPaintColor = Color.RED;
    public boolean mSupportScaleItem = true;
    public float mZoomerScale = 2.5f;
    public boolean mIsDrawableOutside;
    public boolean mOptimizeDrawing = true;
    public float mMinScale = DoodleView.MIN_SCALE;
    public float mMaxScale = DoodleView.MAX_SCALE;

    public enum DialogType {
        SAVE, DELETE, COLOR_PICKER
    }

    /**
     * 弹出对话框前的拦截：返回true表示已处理
     */
    public interface DialogInterceptor {
        boolean onShow(Activity activity, IDoodle doodle, DialogType dialogType);
    }

    /**
     * Static and therefore process-wide. It is not part of the Parcel data, so it isn't carried
     * with the parameters.
     */
    private static DialogInterceptor sDialogInterceptor;

    public static DialogInterceptor getDialogInterceptor() {
        return sDialogInterceptor;
    }

    public DoodleParams() {
    }

    protected DoodleParams(Parcel in) {
        mImagePath = in.readString();
        mSavePath = in.readString();
        // Compared with 1, so any other int reads as false.
        mSavePathIsDir = in.readInt() == 1;
        mIsFullScreen = in.readInt() == 1;
        mPaintUnitSize = in.readFloat();
        mPaintPixelSize = in.readFloat();
        mPaintColor = in.readInt();
        mSupportScaleItem = in.readInt() == 1;
        mZoomerScale = in.readFloat();
        mIsDrawableOutside = in.readInt() == 1;
        mOptimizeDrawing = in.readInt() == 1;
        mMinScale = in.readFloat();
        mMaxScale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeString(mSavePath);
        dest.writeInt(mSavePathIsDir ? 1 : 0);
        dest.writeInt(mIsFullScreen ? 1 : 0);
        dest.writeFloat(mPaintUnitSize);
        dest.writeFloat(mPaintPixelSize);
        dest.writeInt(mPaintColor);
        dest.writeInt(mSupportScaleItem ? 1 : 0);
        dest.writeFloat(mZoomerScale);
        dest.writeInt(mIsDrawableOutside ? 1 : 0);
        dest.writeInt(mOptimizeDrawing ? 1 : 0);
        dest.writeFloat(mMinScale);
        dest.writeFloat(mMaxScale);
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel in) {
            return new DoodleParams(in);
        }

        @Override
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };
}

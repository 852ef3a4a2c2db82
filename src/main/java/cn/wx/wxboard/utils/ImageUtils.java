/*
 * Bitmap loading helpers and a media-store insert. createBitmapFromPath first reads only the image
 * bounds, then picks the largest power-of-two sample size that keeps both sides at or above the
 * target, and decodes again with it; its context overload targets the screen size from Util.
 * getBitmapFromDrawable returns a bitmap drawable's own bitmap or renders any other drawable onto
 * a new one.
 */
package cn.wx.wxboard.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

/**
 * 图片文件与相册
 */
public class ImageUtils {

    /**
     * 把已保存的图片登记到相册
     */
    public static void addImage(ContentResolver resolver, String path) {
        ContentValues values = new ContentValues();
        // The row records the path, a JPEG MIME type and the current time as the date taken.
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        try {
            // Runtime failures from the resolver are printed and swallowed, so the caller gets no
            // result or signal.
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按屏幕大小采样读取
     */
    public static Bitmap createBitmapFromPath(String path, Context context) {
        int[] size = Util.getWidthAndHeightToSize(context);
        return createBitmapFromPath(path, size[0], size[1]);
    }

    /**
     * 采样读取，宽高不小于 maxWidth x maxHeight 的一半
     */
    public static Bitmap createBitmapFromPath(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth/outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while a further halving still keeps both sides at or above the target: 4000x3000
        // against 1000x700 goes 1, 2, 4 and stops, since 4000 / 8 = 500 < 1000, giving 1000x750. A
        // non-positive target, or a file that cannot be read (size -1), keeps sample 1.
        while (maxWidth > 0 && maxHeight > 0
                && options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // The same options object is reused, so bounds-only mode must be switched off to get
        // pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1 and are rendered at 1x1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}

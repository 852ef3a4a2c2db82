/*
 * Static helpers for loading, scaling and sampling bitmaps, plus a screen orientation test; each
 * wraps a single platform call.
 */
package cn.wx.wxboard.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 位图读取与缩放
 */
public class BitmapUtils {

    /**
     * 读取 assets 下的图片，读不到时为 null
     */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        // try-with-resources closes the stream whether decoding succeeds or not; a missing asset
        // gives null, and so does data that BitmapFactory cannot decode.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isLandScreen(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static Bitmap createScaleBitmap(Bitmap bitmap, int width, int height) {
        // Filtering smooths the scaled result; width and height must be positive, or the platform
        // throws.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap decodeBitMapFromFile(Context context, String path) {
        // Full-size decode; null if the file is missing or is not a decodable image.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按 scale（如 0.5）缩小采样读取
     */
    public static Bitmap decodeSampleBitMapFromFile(Context context, String path, float scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Takes the reciprocal, rounds it to the nearest integer and floors it at 1: scale 0.5
        // gives 2, 0.3 gives 3 (3.33 rounds down), and any scale above 2 gives 1, the full size.
        options.inSampleSize = Math.max(1, Math.round(1 / scale));
        return BitmapFactory.decodeFile(path, options);
    }
}

/*
 * Saves images to device storage in two ways. One path has Glide download a URL into its cache and
 * copies those bytes into the DCIM folder. The other path writes a Bitmap, such as a rendered
 * View, as a JPEG into the app's external files directory or into DCIM. Each saved file is named
 * after the current millisecond time. Files saved to DCIM are also announced with a media-scanner
 * broadcast so the gallery can list them, and a toast is shown.
 */
package cn.wx.rtcs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import cn.wx.view.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static void downloadImgToLoc(Context context, String url) {
        // downloadOnly() makes Glide deliver a File from its disk cache instead of a decoded
        // image, and preload() starts the request without any view target; the result arrives only
        // through the listener below.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        ToastUtils.showToast(context, "下载失败");

                        // Returning false from both callbacks leaves Glide's normal handling in
                        // place; the listener only adds the toast or the copy.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                        FileUtils.saveToAlbum(context, resource);//把下载的图片在添加到相册里

                        return false;
                    }
                }).preload();
    }

    /**
     * Copies the cached file byte by byte into DCIM under a timestamp name with a ".png"
     * extension, whatever format the downloaded bytes are in.
     */
    private static void saveToAlbum(Context context, File image) {
        File file = new File(getDCIM(), System.currentTimeMillis() + ".png");
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(image);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // read() returns -1 at end of stream, so the "> 0" test stops the loop at end of file.
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy returns here, so no success toast or scanner broadcast is sent; the
            // finally block still closes whichever streams were opened.
            return;
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ToastUtils.showToast(context, "已保存至系统相册");

        //发广播通知系统更新相册显示
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
    /**
     * 保存View截图
     */
    public static File saveViewShot(View view, Activity activity) {
        // The bitmap takes the view's current laid-out size, so this must run after layout; a zero
        // width or height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw() renders the view and its children onto the bitmap through the canvas; the drawing
        // cache is not used for the capture.
        view.draw(canvas);
        File saveSubjectImageToGallery = saveSubjectImageToGallery(bitmap, activity);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return saveSubjectImageToGallery;
    }
    /**
     * 保存到应用的外部文件目录
     */
    public static File saveImageToGalleryNoToast(Bitmap bmp, Activity activity) {
        if (bmp == null) {
            return null;
        }
        // 首先保存图片
        File appDir = new File(activity.getExternalFilesDir(null).getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG compression at its highest setting; any alpha in the bitmap
            // is not kept in the JPEG.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null on any write error lets callers tell a failed save from a successful
            // one.
            return null;
        }
        return file;
    }

    public static File saveSubjectImageToGallery(Bitmap bmp, Activity activity) {
        if (bmp == null) {
            return null;
        }
        // 首先保存图片
        File appDir = new File(activity.getExternalFilesDir(null).getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * 保存到系统相册并提示
     */
    public static File saveImageToGalleryToast(Bitmap bmp, Activity activity) {
        if (bmp == null) {
            return null;
        }
        // 首先保存图片
        File appDir = new File(getDCIM());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ToastUtils.showToast(activity, "已保存至系统相册");
        // 最后通知图库更新
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * When external storage is mounted, an existing "/dcim/" folder is preferred. Otherwise
     * "/DCIM/" is used and created if needed. An empty string is returned when storage is not
     * mounted or the folder cannot be created.
     */
    private static String getDCIM() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/dcim/";
            File file = new File(path);
            // exists——判断指定pathname是否存在
            if (file.exists()) {
                return path;
            } else {
                String path1 = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
                //判断指定路径是否存在
                File file1 = new File(path1);
                if (!file1.exists()) {
                    //mkdirs——根据抽象pathname创建目录
                    if (!file1.mkdirs()) {
                        return "";
                    }
                }
                return path1;
            }
        }
        return "";
    }
}

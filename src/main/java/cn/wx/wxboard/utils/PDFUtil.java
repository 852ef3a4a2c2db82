/*
 * Each image that decodes becomes one page sized to the image times scale, and a scale matrix
 * draws the picture to fill that page exactly. Files that fail to decode are skipped, and page
 * numbers count only the pages written. The result is the PDF file, or null when no file has an
 * image extension or writing throws an IOException.
 */
package cn.wx.wxboard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.pdf.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 把目录里的图片按文件名顺序合成一个 PDF（目录名.pdf，写在该目录里），每张图一页
 */
public class PDFUtil {

    public static File createPdf(float scale, Context context, String dir) {
        File folder = new File(dir);
        // The extension test ignores case, so IMG.JPG qualifies; a null result from listFiles, for
        // a missing or unreadable directory, and an empty result both return null.
        File[] images = folder.listFiles((d, name) -> {
            String n = name.toLowerCase();
            return n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg");
        });
        if (images == null || images.length == 0) {
            return null;
        }
        // Files sort by path name as text, so img10 comes before img2.
        Arrays.sort(images);
        PdfDocument document = new PdfDocument();
        try {
            int pageNo = 1;
            for (File image : images) {
                Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                if (bitmap == null) {
                    continue;
                }
                // Page size is truncated and floored at 1: a 1000x800 image at scale 0.5 gives a
                // 500x400 page.
                int w = Math.max(1, (int) (bitmap.getWidth() * scale));
                int h = Math.max(1, (int) (bitmap.getHeight() * scale));
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(w, h, pageNo++).create());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                page.getCanvas().drawBitmap(bitmap, matrix, null);
                document.finishPage(page);
                // Each bitmap is recycled after its page, so only one full-size image is held at a
                // time.
                bitmap.recycle();
            }
            // Named after the directory and written inside it; an existing file of that name is
            // overwritten.
            File pdf = new File(folder, folder.getName() + ".pdf");
            try (FileOutputStream out = new FileOutputStream(pdf)) {
                document.writeTo(out);
            }
            return pdf;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The document is closed on every path, failures included.
            document.close();
        }
    }
}

package cn.wx.wxboard.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Shared by all calls. It holds the outcome of the most recent ZipFolder call only.
     */
    private static boolean isSuccess = false;
    private static final String TAG = "ZipUtils";
    public static boolean isSuccess(){
        Log.d(TAG, "isSuccess: "+isSuccess);
        return isSuccess;
    }
    /**
     * 压缩文件或文件夹
     *
     * @param srcFileString    待压缩的文件或文件夹路径
     * @param targetFileString 压缩包所在目录
     * @param fileName         压缩包名称（不含.zip）
     */
    public static void ZipFolder(String srcFileString, String targetFileString, String fileName) {
        ZipOutputStream outZip = null;
        try {
            // 创建Zip包
            File file = new File(srcFileString);
            File folder = new File(targetFileString);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // 打开Zip文件输出流
            outZip = new ZipOutputStream(new FileOutputStream(new File(folder, fileName + ".zip")));
            // 开始递归压缩文件
            ZipFiles(file.getParent() + File.separator, file.getName(), outZip);
            // Reached only when every file was added, because ZipFiles passes IOExceptions on.
            // A failure in finish or close below resets it to false.
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            if (outZip != null) {
                try {
                    // 完成和关闭
                    try {
                        outZip.finish();
                    } finally {
                        outZip.close();
                    }
                } catch (IOException e) {
                    isSuccess = false;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩文件和文件夹
     *
     * @param folderPath 所在目录
     * @param filePath   文件或文件夹名称
     * @param zipOut     Zip输出流
     */
    private static void ZipFiles(final String folderPath, String filePath, ZipOutputStream zipOut) throws Exception {
        if (zipOut == null) {
            return;
        }
        FileInputStream in = null;
        try {
            // 待压缩的文件
            File file = new File(folderPath + filePath);
            // file.list() returns null for a missing path or a read error. fileList.length then
            // throws NullPointerException, which is not caught here and ends the whole archive
            // with isSuccess false.
            if (file.isFile()) {
                // 压缩文件
                ZipEntry zipEntry = new ZipEntry(filePath);
                in = new FileInputStream(file);
                // The entry name is the file's own name only: zipping folder /a/b that holds
                // c/d.txt stores it as d.txt. A name already used makes putNextEntry throw
                // ZipException, an IOException passed on below, and the archive fails.
                zipOut.putNextEntry(zipEntry);
                // copy文件到zip输出流中
                int len;
                byte[] buffer = new byte[4096];
                while ((len = in.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, len);
                }
                zipOut.closeEntry();
            } else {
                // 是文件夹
                String fileList[] = file.list();
                // 如果没有子文件, 则添加进去即可
                if (fileList.length <= 0) {
                    // A trailing separator marks an empty folder, so it still appears in the
                    // archive.
                    ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                    zipOut.putNextEntry(zipEntry);
                    zipOut.closeEntry();
                }

                // 如果有子文件, 遍历子文件
                for (int i = 0; i < fileList.length; i++) {
                    ZipFiles(folderPath + filePath + "/", fileList[i], zipOut);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

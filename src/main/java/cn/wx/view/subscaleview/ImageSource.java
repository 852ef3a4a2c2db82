package cn.wx.view.subscaleview;

/**
 * Where SubsamplingScaleImageView takes its picture from: a file path (or file:// uri).
 */
public class ImageSource {
    final String path;

    private ImageSource(String path) {
        this.path = path;
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(uri.startsWith("file://") ? uri.substring(7) : uri);
    }
}

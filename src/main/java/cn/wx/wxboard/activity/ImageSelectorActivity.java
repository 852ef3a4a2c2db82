/*
 * Shows a full-screen image picker and returns the chosen paths to the caller. A caller starts it
 * through the static helper, which stores the preselected paths and the multiple flag in the
 * intent. onCreate reads them back and builds the picker view. Cancelling ends with
 * RESULT_CANCELED, and confirming ends with RESULT_OK and the paths under the same key.
 */
package cn.wx.wxboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.wx.wxboard.imagepicker.ImageSelectorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 整屏选择图片，结果放在"key_path"（ArrayList&lt;String&gt;）
 */
public class ImageSelectorActivity extends Activity {

    private static final String KEY_PATH = "key_path";
    private static final String KEY_MULTIPLE = "key_multiple";

    /**
     * The caller gets the result in its own onActivityResult under requestCode. selected may be
     * null, and it is then read back as null in onCreate.
     */
    public static void startActivityForResult(int requestCode, Activity activity, ArrayList<String> selected,
                                              boolean multipleChoice) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putStringArrayListExtra(KEY_PATH, selected);
        intent.putExtra(KEY_MULTIPLE, multipleChoice);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean multiple = getIntent().getBooleanExtra(KEY_MULTIPLE, false);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(KEY_PATH);
        // Multiple choice allows up to 9 images, and single choice allows 1.
        setContentView(new ImageSelectorView(this, multiple, multiple ? 9 : 1, selected,
                new ImageSelectorView.ImageSelectorListener() {
                    @Override
                    public void onCancel() {
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onEnter(List<String> pathList) {
                        Intent intent = new Intent();
                        // The list is copied into an ArrayList because the intent extra takes only
                        // that type.
                        intent.putStringArrayListExtra(KEY_PATH, new ArrayList<>(pathList));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }));
    }
}

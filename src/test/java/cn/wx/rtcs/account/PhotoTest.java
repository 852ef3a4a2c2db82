/*
 * Runs the change-photo flow against a fake media store and real PNG files on Robolectric's
 * external storage. setUp writes three solid 600x600 pictures, two under DCIM/Camera and one under
 * Pictures. It registers MediaStoreOnDevice under the media store authority to list them. The
 * album test walks from the account screen through album and clip, then feeds results back by hand
 * in reverse order. It checks that the upload reached the platform's files and the client's head
 * path. The camera test checks the capture intent and that the file written at its output reaches
 * the clip screen.
 */
package cn.wx.rtcs.account;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.io.FileOutputStream;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.me.AccountActivity;
import cn.wx.rtcs.ui.me.ChangePhotoActivity;
import cn.wx.rtcs.ui.me.ClipPhotoActivity;
import cn.wx.rtcs.ui.me.image.FolderItem;
import platform.AccountApi;

import static cn.wx.rtcs.account.AccountEnv.click;
import static cn.wx.rtcs.account.AccountEnv.run;
import static cn.wx.rtcs.account.AccountEnv.until;
import static cn.wx.rtcs.account.AccountEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change photo: album from the media store, clip, upload, new head on the account. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** The device's media store as the phone has it: one row per picture file. */
    public static class MediaStoreOnDevice extends ContentProvider {
        /**
         * Static so setUp can fill it before Robolectric creates the provider; while empty, every
         * query returns an empty cursor.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String p : paths) {
                File f = new File(p);
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Images.Media.DISPLAY_NAME: row[i] = f.getName(); break;
                        case MediaStore.Images.Media.DATA: row[i] = p; break;
                        case MediaStore.Images.Media.SIZE: row[i] = f.length(); break;
                        default: row[i] = f.lastModified() / 1000;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        /**
         * Only query is served; the other operations return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private AccountEnv env;
    private AccountApi.Account acc;

    @Before
    public void setUp() throws Exception {
        env = new AccountEnv();
        acc = env.loggedIn("13800000002", "abc12345", "李老师");
        shadowOf(env.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // one external storage root holding Pictures and the app's files, mounted, as on a phone
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The parent of the public Pictures directory becomes the storage root, so DCIM and
        // Pictures sit under one mounted root.
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        MediaStoreOnDevice.paths = new String[]{
                picture(new File(root, "DCIM/Camera/a.png"), Color.RED),
                picture(new File(root, "DCIM/Camera/b.png"), Color.GREEN),
                picture(new File(root, "Pictures/c.png"), Color.BLUE)};
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Creates missing folders, writes a solid 600x600 PNG and returns the absolute path that the
     * media store will report.
     */
    private static String picture(File f, int color) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void pictureChosenFromTheAlbumIsClippedUploadedAndBecomesTheHead() throws Exception {
        AccountActivity account = env.open(AccountActivity.class);
        click(account, R.id.rl_head);
        Intent toAlbum = shadowOf(env.app).getNextStartedActivity();
        ChangePhotoActivity album = Robolectric.buildActivity(ChangePhotoActivity.class, toAlbum).setup().get();
        run(1500);
        until(() -> text(album, R.id.btn_image).endsWith("(3)"));

        // The title counts all pictures, 3, after the album has loaded them from the media store.
        assertEquals(album.getString(R.string.quanbuzhaopian) + "(3)", text(album, R.id.btn_image));
        click(album, R.id.btn_image);
        ListAdapter folders = ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter();
        // The folder list has three entries; the one at index 1 is Camera with its two pictures.
        assertEquals(3, folders.getCount());
        assertEquals("Camera", ((FolderItem) folders.getItem(1)).name);
        assertEquals(2, ((FolderItem) folders.getItem(1)).images.size());

        RecyclerView grid = album.findViewById(R.id.rv_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        // A real one-second pause, not looper time, before the grid item is tapped.
        Thread.sleep(1000);
        // Position 1 is a picture; position 0 is the camera entry used in the camera test.
        Person.tap(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent toClip = shadowOf(env.app).getNextStartedActivity();
        assertEquals(ClipPhotoActivity.class.getName(), toClip.getComponent().getClassName());

        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, toClip).setup().get();
        click(clip, R.id.btn_ok);
        assertTrue(clip.isFinishing());
        // Results are passed on by hand: the clip's result to the album, which then finishes, and
        // the album's result to the account screen, which starts the upload.
        shadowOf(album).receiveResult(toClip, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(account).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        run(2000);
        until(() -> acc.headPath != null && acc.headPath.startsWith("/resDir/upload/"));

        assertTrue(acc.headPath, acc.headPath.startsWith("/resDir/upload/"));
        // The client head path is the URL base plus "/gateway" plus the stored path.
        assertEquals("the head the screens load", NetConfig.URL_BASE + "/gateway" + acc.headPath, WXClient.getInstance().headPath);
        // The platform keys files by the path without its "/resDir/" prefix; decoding them shows
        // the clip turned the 600-pixel source into width 400.
        byte[] uploaded = env.platform.files.stored.get(acc.headPath.substring("/resDir/".length()));
        Bitmap head = android.graphics.BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(400, head.getWidth());
    }

    @Test
    public void pictureTakenWithTheCameraGoesToTheClip() throws Exception {
        shadowOf(env.app).grantPermissions(Manifest.permission.CAMERA);
        ChangePhotoActivity album = Robolectric.buildActivity(ChangePhotoActivity.class,
                new Intent(env.app, ChangePhotoActivity.class).putExtra("FROM", 0)).setup().get();
        run(1500);
        RecyclerView grid = album.findViewById(R.id.rv_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        Person.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        run(300);

        Intent camera = shadowOf(env.app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera app writes the picture where it was asked to
        File[] shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "image").listFiles();
        assertEquals(1, shots.length);
        picture(shots[0], Color.YELLOW);
        shadowOf(album).receiveResult(camera, android.app.Activity.RESULT_OK, null);

        Intent toClip = shadowOf(env.app).getNextStartedActivity();
        assertEquals(ClipPhotoActivity.class.getName(), toClip.getComponent().getClassName());
        // The clip screen gets that file's absolute path under "inpath".
        assertEquals(shots[0].getAbsolutePath(), toClip.getStringExtra("inpath"));
    }
}

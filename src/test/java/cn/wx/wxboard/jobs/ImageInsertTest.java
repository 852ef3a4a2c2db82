/*
 * Checks three ways a picture reaches the board. An album pick through ImageSelectorActivity is
 * uploaded to the test platform's file store and sent as a Pixmap paint action. A cloud-drive file
 * is centred and announced with an RPC, and a picture opened by another member is placed from its
 * message. Uploaded bytes are read back from the store by the part of the sent URL after
 * /gateway/resDir/ and compared with the source. png builds blank images in memory, pick drives
 * the menu and returns a chosen path as the activity result, and drawn renders a window once.
 */
package cn.wx.wxboard.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.activity.ImageSelectorActivity;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.snapshot.OfficeAction;
import wxboard.Wxboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 插入图片：相册里的图上传后以图片消息发给课堂，收到的画在这里；云盘里的图居中放上白板并告诉课堂
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class ImageInsertTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        r = new ClassRoom();
        r.peer("student", "2").enter("teacher", "1");
    }

    @After
    public void tearDown() {
        r.close();
    }

    /**
     * Encodes a blank w by h RGB image as PNG bytes; the cloud test relies on two calls with the
     * same size giving equal bytes.
     */
    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private byte[] stored(String url) {
        // The store key is whatever follows /gateway/resDir/; for a URL ending in
        // /gateway/resDir/abc.png the lookup key is abc.png.
        return r.platform.files.stored.get(url.substring(url.indexOf("/gateway/resDir/") + "/gateway/resDir/".length()));
    }

    /** 更多 → 插入图片，在相册里选了这张 */
    private void pick(File photo) throws Exception {
        r.click(R.id.btn_wx_more);
        Person.tap(r.popup().findViewById(R.id.btn_more_add));
        // The picker must have been started for a result, and its intent is needed to route that
        // result back.
        Intent pick = shadowOf(r.room).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The result carries the photo's path under key_path as a one-element list.
        shadowOf(r.room).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_path", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    /** 画出窗口，如手机上一帧：此后只有主线程能改它的视图 */
    private static void drawn(View window) {
        // Bitmap.createBitmap throws on a zero width or height, so the window must already be laid
        // out.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void albumPictureIsUploadedAndSentAsPixmapAndAReceivedOneIsDrawnHere() throws Exception {
        File photo = new File(r.app.getExternalFilesDir(null), "photo.png");
        // The file is written under the app's external files directory so the picker can hand back
        // a real path.
        Files.write(photo.toPath(), png(120, 60));
        pick(photo);

        // The item is read straight after pick, so the picture must be on the board before the
        // upload dialog closes.
        IDoodleItem placed = r.room.mDoodleView.getAllItem().get(0);
        ClassRoom.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload's dialog
        Wxboard.PixmapData sent = r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Pixmap).getPixmapdata();
        assertEquals(placed.getUUID(), sent.getUuid());
        // A 120 by 60 picture centred on the board has its corner at (-120/2, -60/2) = (-60, -30).
        assertEquals(-60, sent.getX(), 0.5);
        assertEquals(-30, sent.getY(), 0.5);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored(sent.getUrl()));

        // The same URL comes back under the new uuid p1 and with the same corner, so the received
        // item should share the placed one's pivot.
        r.sendPaint(Wxboard.OneAction.newBuilder().setBoardId(ClassRoom.BOARD).setActiontype(Wxboard.OneAction.ActionType.Pixmap)
                .setPixmapdata(Wxboard.PixmapData.newBuilder().setUuid("p1").setUrl(sent.getUrl()).setX(-60).setY(-30)).build());
        ClassRoom.until(() -> r.room.mDoodleView.getAllItem().size() == 2);
        IDoodleItem received = r.room.mDoodleView.getAllItem().get(1);
        assertEquals("p1", received.getUUID());
        assertEquals(placed.getPivotX(), received.getPivotX(), 0.5);
        assertEquals(placed.getPivotY(), received.getPivotY(), 0.5);
    }

    @Test
    public void cloudPictureIsCentredOnTheBoardAndSentToTheRoom() throws Exception {
        // cloudFile puts the picture in the cloud drive list, and openCloud opens it from there.
        r.cloudFile("讲台.png", png(120, 60));
        r.openCloud("讲台.png");
        ClassRoom.until(() -> r.room.mDoodleView.getAllItem().size() == 1);
        IDoodleItem placed = r.room.mDoodleView.getAllItem().get(0);
        // Half the board's width and height: the picture's pivot is the board's centre.
        assertEquals(DoodleActivity.boardWidth / 2f, placed.getPivotX(), 0.5);
        assertEquals(DoodleActivity.boardHeight / 2f, placed.getPivotY(), 0.5);
        assertFalse(shadowOf(r.app).getLatestPopupWindow().isShowing());

        // Pictures from the cloud are announced through RPC_RESOURCE_ADD as JSON, not as a Pixmap
        // action.
        JSONObject sent = JSON.parseObject(r.awaitRpc(Configer.RPC_RESOURCE_ADD));
        // The type value is 1, the same first value the OfficeAction in the next test carries for
        // a picture.
        assertEquals(1, sent.getIntValue("type"));
        assertEquals(placed.getUUID(), sent.getString("uuid"));
        assertEquals(-60, sent.getIntValue("x"));
        assertEquals(-30, sent.getIntValue("y"));
        assertArrayEquals(png(120, 60), stored(sent.getString("url")));
    }

    @Test
    public void pictureAnotherMemberOpensIsPlacedWhereTheyPlacedIt() throws Exception {
        r.cloudFile("讲台.png", png(120, 60));
        // The URL is built from the cloud entry's fileId, the way the platform serves it.
        String url = r.platform.files.url((String) r.platform.files.cloud.get(0).get("fileId"));
        int w = DoodleActivity.boardWidth, h = DoodleActivity.boardHeight;
        // as the sender's DoodleBitmapCallback sends a centred picture: its corner from the board's centre
        r.peer.sendGroup(ClassRoom.ROOM, 1015, 0, JSON.toJSONString(new OfficeAction(1, "讲台.png", url, "pic1", 120, 60, -60, -30, w, h, 0, "")));
        ClassRoom.until(() -> r.room.mDoodleView.getAllItem().size() == 1);
        IDoodleItem placed = r.room.mDoodleView.getAllItem().get(0);
        assertEquals("pic1", placed.getUUID());
        // A corner at (-60, -30) for a 120 by 60 picture puts its centre on the board's centre, so
        // the pivot is w/2, h/2.
        assertEquals(w / 2f, placed.getPivotX(), 0.5);
        assertEquals(h / 2f, placed.getPivotY(), 0.5);
    }

    @Test
    public void cameraSizedAlbumPictureUploadsWhileItsProgressDialogIsOnScreen() throws Exception {
        File photo = new File(r.app.getExternalFilesDir(null), "camera.jpg");
        BufferedImage camera = new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB);
        // A fixed seed keeps the noise repeatable, and noisy pixels keep the JPEG large enough for
        // the upload to last.
        Random detail = new Random(1);
        for (int y = 0; y < 3000; y++) {
            for (int x = 0; x < 4000; x++) {
                camera.setRGB(x, y, detail.nextInt());
            }
        }
        ImageIO.write(camera, "jpg", photo);
        // as over a phone's link, the platform takes in the picture only after the dialog is on screen
        CountDownLatch link = new CountDownLatch(1);
        r.platform.server.hold = link;
        pick(photo);
        // Taken right after pick, the latest dialog is the upload's progress dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ClassRoom.run(200);
        drawn(dialog.getWindow().getDecorView());
        // With the server held, the bar must still be short of 100.
        assertTrue("still uploading", ((ProgressBar) dialog.findViewById(cn.wx.view.R.id.pb_upload)).getProgress() < 100);
        link.countDown();
        // Clearing hold stops later requests from waiting on a latch that is already spent.
        r.platform.server.hold = null;

        ClassRoom.until(() -> !dialog.isShowing());
        // String.valueOf gives "null" when no toast was shown, so startsWith cannot throw.
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertFalse(toast, toast.startsWith("上传失败"));
        assertEquals("100%", ((TextView) dialog.findViewById(cn.wx.view.R.id.tv_upload_progress)).getText().toString());
        Wxboard.PixmapData sent = r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Pixmap).getPixmapdata();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored(sent.getUrl()));
    }

    @Test
    public void pictureReceivedWhileTheBoardIsOnScreenUpdatesUndoAndRedo() throws Exception {
        r.click(R.id.btn_wx_pen);
        r.draw(300, 200, 340, 220, 380, 240);
        // After one stroke and an undo, undo is disabled and redo enabled; the received picture
        // must change both.
        r.click(R.id.btn_wx_undo);
        View undo = r.room.findViewById(R.id.btn_wx_undo), redo = r.room.findViewById(R.id.btn_wx_redo);
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        drawn(r.room.getWindow().getDecorView());

        // store followed by url gives a fetchable URL for the p1 picture.
        String url = r.platform.files.url(r.platform.files.store("p1.png", png(120, 60)));
        r.sendPaint(Wxboard.OneAction.newBuilder().setBoardId(ClassRoom.BOARD).setActiontype(Wxboard.OneAction.ActionType.Pixmap)
                .setPixmapdata(Wxboard.PixmapData.newBuilder().setUuid("p1").setUrl(url).setX(-60).setY(-30)).build());
        // The poll waits for the item and for undo's alpha to reach 1, so the button checks do not
        // race the update.
        ClassRoom.until(() -> r.room.mDoodleView.getAllItem().size() == 1 && undo.getAlpha() == 1);
        assertEquals("p1", r.room.mDoodleView.getAllItem().get(0).getUUID());
        assertTrue(undo.isEnabled());
        assertEquals(1, undo.getAlpha(), 0);
        // A new item on the board leaves nothing to redo.
        assertFalse(redo.isEnabled());
    }
}

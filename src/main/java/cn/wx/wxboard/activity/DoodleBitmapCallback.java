/*
 * Handles the OkHttp reply for an image download: it decodes the body into a bitmap, sizes and
 * places it, then adds it to the board as a bitmap item on the UI thread. In mode 0 the image is
 * fitted inside the static board size; in any other mode it takes the caller's width and height
 * times scale. When the caller passes a drop point (inX and inY not -1), the item goes there
 * instead of the centred position. A uuid found in the activity's shared delete list cancels the
 * add. For a teacher in mode 0 the placement is also sent as a group RPC and an HTTP snapshot, and
 * whenever the item is added the currently selected tool is applied again.
 */
package cn.wx.wxboard.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EGSaveType;
import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.BoardSnapBean;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.snapshot.OfficeAction;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import cn.wx.wxboard.utils.BitmapUtils;
import cn.wx.wxboard.view.DoodleBitmap;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

    /**
     * Holds every placement input from the request site, because the callback runs later on an
     * OkHttp worker thread and posts UI work through runOnUiThread.
     */
    class DoodleBitmapCallback implements Callback {
        final DoodleActivity doodleActivity;
        /**
         * 0 fits the decoded image to the board; any other value uses bmpWidth and bmpHeight
         * multiplied by scale.
         */
        final  int mode;
        final  int bmpWidth;
        final  float scale;
        final int bmpHeight;
        /**
         * inX and inY act only as a flag: both must differ from -1 for finalInX and finalInY to be
         * used as the drop position.
         */
        final float inX;
        final float inY;
        final float finalInX;
        final  float finalInY;
        /**
         * Identifies the item; it is matched against DoodleActivity.mBmpDeleteList and sent with
         * the RPC and the snapshot.
         */
        final  String uuid;
        /**
         * Either a full http or https URL or a path relative to the resource directory; it is
         * stored on the item as its snap URL.
         */
        final  String finalPath;
        final  String docName;
        DoodleBitmapCallback(DoodleActivity doodleActivity, int mode,  int bmpWidth,
                             float scale, int bmpHeight, float inX, float inY,
                             float finalInX, float finalInY, String uuid, String finalPath,
                             String docName){
            this.doodleActivity = doodleActivity;
            this.mode = mode;
            this.bmpWidth = bmpWidth;
            this.scale = scale;
            this.bmpHeight = bmpHeight;
            this.inX = inX;
            this.inY = inY;
            this.finalInX = finalInX;
            this.finalInY = finalInY;
            this.uuid = uuid;
            this.finalPath = finalPath;
            this.docName = docName;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A failed request only dismisses the loading dialog; nothing is added to the board.
            doodleActivity.closeLoadingDialog(doodleActivity);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The whole body is decoded before the response is closed; decodeStream returns null
            // for data it cannot decode, which is handled next.
            Bitmap bmp = BitmapFactory.decodeStream(response.body().byteStream());
            response.close();
            if(bmp == null){
                doodleActivity.runOnUiThread(()->doodleActivity.closeLoadingDialog(doodleActivity));
                return;
            }
            // Starting from the native size means that in mode 0 an image smaller than the board
            // in both directions keeps its pixel size.
            int requestHeight = bmp.getHeight();
            int requestWidth = bmp.getWidth();
            int viewHeight = bmp.getHeight();
            int viewWidth = bmp.getWidth();
            if(mode == 0){
                // Only the width reaches the board: width is pinned to boardWidth and height
                // follows the aspect ratio with integer division, e.g. a 2000x500 image on a
                // 1000x800 board becomes 1000x250.
                if(requestWidth >= DoodleActivity.boardWidth && requestHeight < DoodleActivity.boardHeight){
                    viewWidth = (int) (DoodleActivity.boardWidth * 1.f);
                    viewHeight = requestHeight * viewWidth / requestWidth;
                }else if(requestWidth < DoodleActivity.boardWidth && requestHeight >= DoodleActivity.boardHeight){
                    viewHeight = (int) (DoodleActivity.boardHeight * 1.f);
                    viewWidth = requestWidth * viewHeight / requestHeight;
                }else if(requestWidth >= DoodleActivity.boardWidth && requestHeight >= DoodleActivity.boardHeight){
                    float widthRatio = requestWidth / (float) DoodleActivity.boardWidth;
                    float heightRatio = requestHeight / (float) DoodleActivity.boardHeight;
                    if(widthRatio > heightRatio){
                        viewWidth = (int) (DoodleActivity.boardWidth * 1.f);
                        viewHeight = requestHeight * viewWidth / requestWidth;
                    }else{
                        viewHeight = (int) (DoodleActivity.boardHeight * 1.f);
                        viewWidth = requestWidth * viewHeight / requestHeight;
                    }
                }
            }else {
                // Any mode other than 0 ignores the downloaded size and uses the caller's
                // dimensions times scale, truncated to int.
                viewWidth = (int) (bmpWidth * scale);
                viewHeight = (int) (bmpHeight * scale);
            }
            // The item draws this scaled copy; bmp keeps the decoded original.
            Bitmap linebmp = BitmapUtils.createScaleBitmap(bmp, viewWidth, viewHeight);
            // Default placement centres the image on the board and then subtracts the view's
            // overall translation.
            float dx = ((float) DoodleActivity.boardWidth - viewWidth) / 2 - doodleActivity.mDoodleView.getAllTranX();
            float dy = ((float) DoodleActivity.boardHeight - viewHeight) / 2 - doodleActivity.mDoodleView.getAllTranY();
            // A drop point replaces the centred position: half the board size plus the point
            // converted by toX or toY plus the view's doodle translation.
            if(inX != -1 && inY != -1){
                dx = DoodleActivity.boardWidth / 2 + doodleActivity.mDoodleView.toX(finalInX) + doodleActivity.mDoodleView.getDoodleTranslationX();
                dy = DoodleActivity.boardHeight / 2 + doodleActivity.mDoodleView.toY(finalInY) + doodleActivity.mDoodleView.getDoodleTranslationY();
            }
            // The dialog is closed before the delete check, so it also goes away when the item is
            // cancelled.
            doodleActivity.runOnUiThread(()->doodleActivity.closeLoadingDialog(doodleActivity));
            // If the uuid is in the shared static delete list, one matching entry is removed and
            // the item is never added; the scan and removal run under the list's lock.
            if(DoodleActivity.mBmpDeleteList != null && DoodleActivity.mBmpDeleteList.size() > 0) {
                synchronized (DoodleActivity.mBmpDeleteList) {
                    for (int index = DoodleActivity.mBmpDeleteList.size() - 1; index >= 0; index--) {
                        if (DoodleActivity.mBmpDeleteList.get(index).equals(uuid)) {
                            DoodleActivity.mBmpDeleteList.remove(index);
                            return;
                        }
                    }
                }
            }
            // Built on the worker thread, but added and refreshed only through runOnUiThread.
            IDoodleItem item = new DoodleBitmap(doodleActivity.mDoodle, linebmp, doodleActivity.mDoodle.getSize(), dx, dy,DoodleActivity.mContext);
            ((DoodleBitmap)item).setSnapUrl(finalPath);
            item.setUUID(uuid);
            // The pivot is the centre of the scaled bitmap in integer halves, e.g. 1000x250 gives
            // (500, 125).
            item.setBMPPix(new PointF(viewWidth/2, viewHeight/2));
            item.setCreateIndex(doodleActivity.mDoodleView.getItemNo());
            doodleActivity.runOnUiThread(() -> {
                doodleActivity.mDoodle.addItem(item);
                doodleActivity.mDoodle.refresh();
            });

            // Only a teacher broadcasts an image fitted in mode 0; every other case only restores
            // the tool further down.
            if(mode == 0 && doodleActivity.isTeacher){
                // The position sent to others is dx or dy minus the item's pivot and the doodle
                // translation, truncated to int.
                int centerX = (int) (dx - item.getPivotX() - doodleActivity.mDoodleView.getDoodleTranslationX());
                int centerY = (int) (dy - item.getPivotY() - doodleActivity.mDoodleView.getDoodleTranslationY());
                String imageUrl;
                // Relative paths get the base URL and resource directory prepended, so the action
                // carries an absolute URL.
                if(!finalPath.contains("http://") && !finalPath.contains("https://")){
                    imageUrl = NetConfig.URL_BASE + "/gateway/resDir/" + finalPath;
                }else{
                    imageUrl = finalPath;
                }
                // Serialised with fastjson and sent for the meeting as an unsaved group RPC under
                // RPC_RESOURCE_ADD.
                OfficeAction action = new OfficeAction(1, docName, imageUrl, uuid,
                        viewWidth, viewHeight, centerX, centerY,
                        DoodleActivity.boardWidth, DoodleActivity.boardHeight,
                        WXClient.getInstance().status, "");
                WxSDKManager.getMsgManager().sendGroupRpcMsg(DoodleActivity.mettingId, Configer.RPC_RESOURCE_ADD
                        , JSON.toJSONBytes(action), EGSaveType.GSaveT_UnSave, null);

                // The page is 1-based: (dy plus half the board height) divided by the board
                // height, plus 1; e.g. boardHeight 800 and dy 1000 give 1400 / 800 = 1, so page 2.
                int pageScroll = (int)(dy + DoodleActivity.boardHeight / 2) / DoodleActivity.boardHeight + 1;
                // The snapshot reuses the item uuid as its data id, gets a fresh random message
                // id, keeps the raw finalPath rather than the expanded URL, and uses z value 1.
                BoardSnapBean snapBean = new BoardSnapBean();
                snapBean.setDataid(item.getUUID());
                snapBean.setMessageid(UUID.randomUUID().toString());
                snapBean.setUrl(finalPath);
                snapBean.setDx(centerX);
                snapBean.setDy(centerY);
                snapBean.setPage(pageScroll);
                snapBean.setWidth(viewWidth);
                snapBean.setHeight(viewHeight);
                snapBean.setzValue(1);
                snapBean.setBoardWidth(DoodleActivity.boardWidth);
                SnapShotHelper.sendHttpBoardSnap(snapBean,"552bdff4-1895-4150-a62f-0abd3508a82e",DoodleActivity.mettingId);
                // Applies the selected tool again on the UI thread: pen selection, the eraser with
                // the view's erase size, or edit mode with drawing turned off in the gesture
                // listener.
                doodleActivity.runOnUiThread(() -> {
                if(doodleActivity.mToolsSelect == DoodleActivity.TOOL_PEN){
                    doodleActivity.setPenSelect();
                }else if(doodleActivity.mToolsSelect == DoodleActivity.TOOL_ERASE){
                    doodleActivity.setNoDrag();
                    doodleActivity.mDoodleView.setEditMode(false);
                    // Only the eraser button is highlighted among the tool buttons.
                    doodleActivity.setSingleTabSelected(doodleActivity.mBtnToolsIds.values(), doodleActivity.mBtnToolsIds.get(DoodlePen.ERASER), 0);
                    doodleActivity.mDoodle.setPen(DoodlePen.ERASER);
                    doodleActivity.mDoodle.setShape(DoodleShape.HAND_WRITE);
                    doodleActivity.mDoodle.setSize(doodleActivity.mDoodleView.mEraseSize);
                }else if(doodleActivity.mToolsSelect == DoodleActivity.TOOL_SELECT){
                    doodleActivity.mDoodleView.setEditMode(true);
                    if(doodleActivity.mTouchGestureListener != null) {
                        doodleActivity.mTouchGestureListener.setUnDraw(true);
                    }
                }
                });
            }else{
                // Same tool restore as in the teacher branch.
                doodleActivity.runOnUiThread(() -> {
                if(doodleActivity.mToolsSelect == DoodleActivity.TOOL_PEN){
                    doodleActivity.setPenSelect();
                }else if(doodleActivity.mToolsSelect == DoodleActivity.TOOL_ERASE){
                    doodleActivity.setNoDrag();
                    doodleActivity.mDoodleView.setEditMode(false);
                    doodleActivity.setSingleTabSelected(doodleActivity.mBtnToolsIds.values(), doodleActivity.mBtnToolsIds.get(DoodlePen.ERASER), 0);
                    doodleActivity.mDoodle.setPen(DoodlePen.ERASER);
                    doodleActivity.mDoodle.setShape(DoodleShape.HAND_WRITE);
                    doodleActivity.mDoodle.setSize(doodleActivity.mDoodleView.mEraseSize);
                }else if(doodleActivity.mToolsSelect == DoodleActivity.TOOL_SELECT){
                    doodleActivity.mDoodleView.setEditMode(true);
                    if(doodleActivity.mTouchGestureListener != null) {
                        doodleActivity.mTouchGestureListener.setUnDraw(true);
                    }
                }
                });
            }
        }
    }

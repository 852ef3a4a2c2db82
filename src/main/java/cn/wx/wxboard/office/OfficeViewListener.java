/*
 * Callbacks that an OfficeView's owner implements; each layout passes its listener to every view
 * it lays out. Gesture callbacks carry the view and its bounds, and the remaining callbacks carry
 * document ids, file paths or message codes.
 */
package cn.wx.wxboard.office;

public interface OfficeViewListener {
    /**
     * Zoom and move report both the old and the new bounds as left, top, right, bottom.
     */
    public void onLayoutZoom(OfficeView view, float oldLeft, float oldTop, float oldRight, float oldBottom, float newLeft, float newTop, float newRight, float newBottom);

    public void onLayoutSingleClick(OfficeView view, float left, float top, float right, float bottom);

    public void onLayoutDoubleClick(OfficeView view);

    public void onLayoutMove(OfficeView view, float oldLeft, float oldTop, float oldRight, float oldBottom, float newLeft, float newTop, float newRight, float newBottom);

    public void onLayoutReset(OfficeView view);

    public void onTouched(String docId);

    public void onRemoveView(String docId);

    /**
     * The Recv variants give an integer position with a board id, width and height instead of
     * float bounds.
     */
    public void onLayoutRecvMove(OfficeView view, int newx, int newy, String boardId, int width, int height);

    public void onLayoutLongClick(OfficeView view);

    public void onLayoutRecvScale(OfficeView view, int newx, int newy, float scale, String boardId, int width, int height);

    public void onHideView(String docId);

    /**
     * Each load callback gives a file name together with a path.
     */
    void LoadSuccess(String filename, String filePath);
    public void LoadPenSnapSuccess(String filename, String snapPath);

    public void RpcSendMsg(int rpcType, String docId, int btnType);
}

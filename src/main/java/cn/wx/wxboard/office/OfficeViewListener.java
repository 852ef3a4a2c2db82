package cn.wx.wxboard.office;

/**
 * Callbacks an OfficeView raises to its host. Each view receives the container's listener on every
 * layout update, and that listener may be null if none was set.
 */
public interface OfficeViewListener {
    public void onLayoutZoom(OfficeView col, float dx, float dy, float mx, float my, float px, float py, float scale, float reScale0);

    public void onLayoutSingleClick(OfficeView col, float newx, float newy, float distanceDx, float distanceDy);

    public void onLayoutDoubleClick(OfficeView col);

    public void onLayoutMove(OfficeView col, float newx, float newy, float move_newx, float move_newy, float move_px, float move_py, float distanceDx, float distanceDy);

    public void onLayoutReset(OfficeView col);

    public void onTouched(String docId);

    public void onRemoveView(String docId);

    public void onLayoutRecvMove(OfficeView col, int newx, int newy, String UserName, int width, int height);

    public void onLayoutLongClick(OfficeView col);

    public void onLayoutRecvScale(OfficeView col, int newx, int newy, float scale, String UserName, int width, int height);

    public void onHideView(String docId);

    void LoadSuccess(String filename, String filePath);
    public void LoadPenSnapSuccess(String filename, String snapPath);

    public void RpcSendMsg(int error, String cmd, int msgtype);
}

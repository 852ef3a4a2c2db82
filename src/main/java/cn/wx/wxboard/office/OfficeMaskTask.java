/*
 * For .xls or .xlsx URLs, calls the page's wxUnMaskIt for authorised users or teachers and
 * wxMaskIt otherwise; other file types are left alone.
 */
package cn.wx.wxboard.office;

class OfficeMaskTask implements Runnable {
    final OfficeView officeView;

    OfficeMaskTask(OfficeView officeView) {
        this.officeView = officeView;
    }

    @Override
    public void run() {
        if (officeView.inUrl.toLowerCase().endsWith(".xls") || officeView.inUrl.toLowerCase().endsWith(".xlsx")) {
            try {
                if (officeView.mWebView.getRootView() != null) {
                    if (officeView.isAuth || officeView.isTeacher) {
                        officeView.mWebView.loadUrl("javascript:wxUnMaskIt()");
                    } else {
                        officeView.mWebView.loadUrl("javascript:wxMaskIt()");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

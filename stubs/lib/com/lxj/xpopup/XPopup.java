// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): the Builder calls the app makes.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean hasStatusBar = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder hasStatusBar(boolean value) {
            hasStatusBar = value;
            return this;
        }

        /** Hands the settings to the popup; show() then puts it over the activity. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setOptions(dismissOnBackPressed, dismissOnTouchOutside, hasStatusBar);
            return popupView;
        }
    }
}

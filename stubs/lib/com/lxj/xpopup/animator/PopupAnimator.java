// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): the type popups return from
// getPopupAnimator(); a null animator means the popup appears without animation.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}

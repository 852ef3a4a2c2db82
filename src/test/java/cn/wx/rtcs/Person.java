package cn.wx.rtcs;

import android.view.View;
import android.widget.TextView;

/** What a person does on a screen: taps and types only on views that are shown. */
public final class Person {

    private Person() {
    }

    public static void tap(View v) {
        if (v == null || !v.isShown()) {
            throw new AssertionError(v + " is not shown");
        }
        v.performClick();
    }

    public static void type(View v, String text) {
        if (v == null || !v.isShown()) {
            throw new AssertionError(v + " is not shown");
        }
        ((TextView) v).setText(text);
    }
}

/*
 * Stand-in for the media engine's org.webrtc.EglBase (its native EGL context): a plain object
 * whose context is handed to the renderers. No real EGL is made.
 */
package org.webrtc;

public class EglBase {

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}

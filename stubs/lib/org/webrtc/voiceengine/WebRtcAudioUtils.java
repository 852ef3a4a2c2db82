/*
 * Stand-in for the media engine's org.webrtc.voiceengine.WebRtcAudioUtils: keeps the two audio
 * processing switches.
 */
package org.webrtc.voiceengine;

public class WebRtcAudioUtils {
    private static boolean webRtcBasedAcousticEchoCanceler;
    private static boolean webRtcBasedNoiseSuppressor;

    public static synchronized void setWebRtcBasedAcousticEchoCanceler(boolean enable) {
        webRtcBasedAcousticEchoCanceler = enable;
    }

    public static synchronized void setWebRtcBasedNoiseSuppressor(boolean enable) {
        webRtcBasedNoiseSuppressor = enable;
    }
}

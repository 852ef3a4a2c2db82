/*
 * Stand-in for the media engine's org.webrtc.voiceengine.WebRtcAudioEffects: asks the platform
 * whether a hardware echo canceller exists.
 */
package org.webrtc.voiceengine;

import android.media.audiofx.AcousticEchoCanceler;

public class WebRtcAudioEffects {

    public static boolean isAcousticEchoCancelerSupported() {
        return AcousticEchoCanceler.isAvailable();
    }

    public static boolean isAcousticEchoCancelerExcludedByUUID() {
        return false;
    }
}

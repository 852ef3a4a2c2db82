/*
 * Returns the device's voice-call stream volume, its maximum, and sets it, through one shared
 * AudioManager.
 */
package cn.wx.rtcs.ui.room.preview;

import android.content.Context;
import android.media.AudioManager;

/**
 * The voice-call stream's volume (the stream the speaker check and the room play on).
 */
public class AudioUtil {
    private static AudioUtil instance;
    private final AudioManager audioManager;

    private AudioUtil(Context context) {
        // Holds the application context, so the singleton does not keep the caller's activity
        // alive.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AudioUtil(context);
        }
        return instance;
    }

    public int getCallMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public int getCallVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * The flag removes the sound and vibration that can play when the volume changes.
     */
    public void setCallVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }
}

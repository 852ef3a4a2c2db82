/*
 * Plays the room-entry PCM resource once, as 48 kHz 16-bit audio, through a voice-call AudioTrack
 * kept in a static field. Unlike PcmPlayer, play writes the whole resource on the calling thread,
 * so the caller is held until the last chunk has been handed to the track.
 */
package cn.wx.rtcs.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import cn.wx.rtcs.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 进入教室
 */

public class EnterPlayer {

    private static AudioTrack audioTrack;
    private static final int mSampleRateInHz = 48000;
    private static final int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private static final int mChannelConfig = 1;


    /**
     * After play returns the track stays allocated in the field; this method is what stops and
     * releases it.
     */
    public static void stop() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    public static void pause() {
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    /**
     * Any track left from an earlier call is stopped and released first, so at most one entry
     * sound plays at a time.
     */
    public static void play(Context context) {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        int mBufferSizeInBytes = AudioRecord.getMinBufferSize(mSampleRateInHz, mChannelConfig, mAudioFormat);
        try {
            audioTrack = new AudioTrack
                    (AudioManager.STREAM_VOICE_CALL,
                            mSampleRateInHz,
                            mChannelConfig,
                            mAudioFormat,
                            mBufferSizeInBytes,
                            AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returns without opening the resource when the track cannot be built.
            return;
        }
        audioTrack.play();//播放
        InputStream inputStream = context.getResources().openRawResource(R.raw.enter);
        try {
            byte[] buffer = new byte[mBufferSizeInBytes];
            // available serves as the end test; a read result of -1 equals AudioTrack.ERROR and is
            // skipped rather than written.
            while (inputStream.available() > 0) {
                int readCount = inputStream.read(buffer);
                if (readCount == AudioTrack.ERROR_INVALID_OPERATION
                        || readCount == AudioTrack.ERROR_BAD_VALUE
                        || readCount == AudioTrack.ERROR || readCount == 0) {
                    continue;
                }
                audioTrack.write(buffer, 0, readCount);//write写数据
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

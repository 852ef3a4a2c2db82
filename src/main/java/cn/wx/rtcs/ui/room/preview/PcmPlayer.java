/*
 * Plays a raw 16 kHz 16-bit PCM resource through a voice-call AudioTrack held in a static field,
 * so only one such playback exists at a time. playPcm tears down any earlier track, starts a new
 * one and hands the resource stream to a background thread that writes it chunk by chunk, then
 * notifies the PlayListener. stopPcm, pausePcm and rePlayPcm act on the same static track. The
 * thread ends when isPlay is cleared, when a later playPcm swaps the track, or when the stream
 * runs out.
 */
package cn.wx.rtcs.ui.room.preview;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;

import java.io.IOException;
import java.io.InputStream;

public class PcmPlayer {
    private static String TAG = PcmPlayer.class.getName();
    private static final int mSampleRateInHz = 16000;
    private static final int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private static final int mChannelConfig = AudioFormat.CHANNEL_OUT_DEFAULT;
    private static int mBufferSizeInBytes;
    private static volatile AudioTrack audioTrack;

    /**
     * Read by the feeding thread on every loop pass; clearing it ends that loop after the current
     * write.
     */
    public static volatile boolean isPlay = false;

    /**
     * isPlay is cleared before release so the feeding thread stops writing; nulling the field
     * makes later pause and replay calls do nothing.
     */
    public static void stopPcm() {
        isPlay = false;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    public static void pausePcm() {
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    public static void rePlayPcm() {
        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    public static void playPcm(Context context, PlayListener mListener) {
        isPlay = true;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        //按采样率、声道和格式计算缓冲区大小
        mBufferSizeInBytes = AudioTrack.getMinBufferSize(mSampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, mAudioFormat);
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
        }
        audioTrack.play();//播放
        InputStream inputStream = context.getResources().openRawResource(R.raw.speaker_check);
        // The thread keeps this reference and compares it with the field on each pass; once
        // another playPcm or stopPcm replaces the field, this loop stops.
        final AudioTrack track = audioTrack;
        //需要启动一个线程将inputStream中的PCM文件的数据写入到AudioTrack类中去进行播放。
        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] buffer = new byte[mBufferSizeInBytes];
                    while (isPlay && track == audioTrack && inputStream.available() > 0) {
                        int readCount = inputStream.read(buffer);
                        if (readCount == AudioTrack.ERROR_INVALID_OPERATION
                                || readCount == AudioTrack.ERROR_BAD_VALUE
                                || readCount == AudioTrack.ERROR || readCount == 0) {
                            continue;
                        }
                        track.write(buffer, 0, readCount);//write写数据
                    }
                    // Reached whenever the loop exits, including after a stop or a newer playPcm,
                    // but skipped if reading throws IOException.
                    mListener.playEnd();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.i(TAG, "yichang");
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                LogUtils.i(TAG, "STREAM模式播放完成");
            }
        }.start();
    }

    public interface PlayListener {
        void playEnd();
    }
}

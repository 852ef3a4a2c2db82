/*
 * Measures microphone loudness for the mic check and shows it on a ProgressBar. getNoiseLevel
 * opens an 8 kHz mono 16-bit AudioRecord and starts a thread that reads a buffer every 100 ms. The
 * thread turns each buffer into decibels and posts the value to the bar. destoryRecord clears
 * audioRecord, which ends that thread's loop; the thread itself stops and releases the recorder.
 */
package cn.wx.rtcs.ui.room.preview;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.widget.ProgressBar;

/**
 * The mic check: records from the mic on a thread and shows the loudness of each buffer (dB of its
 * mean square, 0..100) on the progress bar until destoryRecord.
 */
public class MicCheckUtils {
    private static final int SAMPLE_RATE = 8000;
    private final ProgressBar progressBar;
    private volatile AudioRecord audioRecord;

    public MicCheckUtils(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public synchronized void getNoiseLevel() {
        // A check already running makes this a no-op.
        if (audioRecord != null) {
            return;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        audioRecord = record;
        record.startRecording();
        new Thread(() -> {
            short[] buffer = new short[size];
            // The loop runs only while this recorder is still the current one, so after
            // destoryRecord the old thread ends even if a new check has already started.
            while (audioRecord == record) {
                int read = record.read(buffer, 0, size);
                long sum = 0;
                for (int i = 0; i < read; i++) {
                    sum += buffer[i] * buffer[i];
                }
                // Mean of squared samples in dB; all samples at 1000 give 10·log10(1e6) = 60. A
                // zero sum, including a read of 0 or a negative error code, gives 0 and avoids log
                // of zero or division by zero.
                double db = sum == 0 ? 0 : 10 * Math.log10((double) sum / read);
                // Views may only be touched on their own thread, hence post; full-scale 16-bit
                // input tops out near 90, and min caps the bar at 100.
                progressBar.post(() -> progressBar.setProgress((int) Math.min(100, db)));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            record.stop();
            record.release();
        }, "mic-check").start();
    }

    public synchronized void destoryRecord() {
        audioRecord = null;
        progressBar.post(() -> progressBar.setProgress(0));
    }
}

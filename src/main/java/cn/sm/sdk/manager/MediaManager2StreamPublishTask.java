/*
 * Holds the arguments of a stream publish request. When run, it hands them to
 * _lambda$startPublish$1$MediaManager2 on the stored manager.
 */
package cn.sm.sdk.manager;

import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;

import java.util.List;

public final class MediaManager2StreamPublishTask implements Runnable {
    public final
    MediaManager2 manager;
    public final
    Stream stream;
    public final
    Stream stream1;
    public final
    List streams;
    public final
    ReceiptCallback callback;
    public final
    long time;
    public final
    long delay;

    /**
     * Both Stream values have the same type. stream is passed first in run and stream1 fifth, so
     * swapping them here swaps their roles without a compile error.
     */
    public MediaManager2StreamPublishTask(final MediaManager2 manager, final Stream stream, final long time, final List streams, final ReceiptCallback callback, final Stream stream1, final long delay) {
        this.manager = manager;
        this.stream = stream;
        this.time = time;
        this.streams = streams;
        this.callback = callback;
        this.stream1 = stream1;
        this.delay = delay;
    }

    @Override
    public final void run() {
        this.manager._lambda$startPublish$1$MediaManager2(stream, time, streams, callback, stream1, delay);
    }
}

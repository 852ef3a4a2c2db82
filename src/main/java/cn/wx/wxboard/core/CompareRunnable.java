package cn.wx.wxboard.core;

/**
 * 可比较的任务
 */
public interface CompareRunnable<T> extends Comparable<T>, Runnable {
}

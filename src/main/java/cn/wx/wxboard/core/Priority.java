/*
 * Task priorities; declaration order sets rank, UI_TOP first, BG_LOW last.
 */
package cn.wx.wxboard.core;

/**
 * 任务执行优先级
 */
public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW, DEFAULT, BG_TOP, BG_NORMAL, BG_LOW
}

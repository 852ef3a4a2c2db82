/*
 * Callback pair receiving the outcome of one SendMailUtil.send call.
 */
package cn.wx.wxboard.utils.mail;

/**
 * 邮件发送结果（在发送线程上回调）
 */
public interface MailListener {

    void OnMailSuccess();

    void OnMailError(String errinfo);
}

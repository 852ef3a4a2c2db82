/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.wx.net.bean;

public class CreaModyCourseResp {
}

/*
 * Holds one queued invitation: its invitation number and its extra-info bean.
 */
package cn.wx.rtcs.utils.task;

import cn.wx.rtcs.bean.GUExtInfoBean;

public class MyTask {

    public String taskNo;//邀请单号

    public GUExtInfoBean guExtInfo;

}

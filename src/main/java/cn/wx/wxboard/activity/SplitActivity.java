/*
 * An empty activity that adds nothing to BaseActivity.
 */
package cn.wx.wxboard.activity;

public class SplitActivity extends BaseActivity {
}

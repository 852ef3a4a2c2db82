/*
 * Wraps one stage boolean, false when built with the no-argument constructor.
 */
package cn.wx.rtcs.bean;

public class UserStage {
	private boolean stage;

	public UserStage() {
	}
	
	public UserStage(boolean stage) {
		this.stage = stage;
	}

	public boolean isStage() {
		return stage;
	}

	public void setStage(boolean stage) {
		this.stage = stage;
	}
	
}

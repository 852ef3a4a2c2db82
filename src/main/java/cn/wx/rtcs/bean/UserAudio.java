/*
 * Wraps one audio boolean, false when built with the no-argument constructor.
 */
package cn.wx.rtcs.bean;

public class UserAudio {
	private boolean audio;

	public UserAudio() {
	}
	
	public UserAudio(boolean audio) {
		this.audio = audio;
	}

	public boolean isAudio() {
		return audio;
	}

	public void setAudio(boolean audio) {
		this.audio = audio;
	}
	
}

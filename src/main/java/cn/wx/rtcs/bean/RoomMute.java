/*
 * Wraps one room-mute boolean, false when built with the no-argument constructor.
 */
package cn.wx.rtcs.bean;

public class RoomMute {
	private boolean room_mute;

	public RoomMute() {
	}
	
	public RoomMute(boolean room_mute) {
		this.room_mute = room_mute;
	}

	public boolean isRoom_mute() {
		return room_mute;
	}

	public void setRoom_mute(boolean room_mute) {
		this.room_mute = room_mute;
	}
	
}

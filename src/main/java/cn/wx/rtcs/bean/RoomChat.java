/*
 * Wraps one room-chat boolean, false when built with the no-argument constructor.
 */
package cn.wx.rtcs.bean;

public class RoomChat {
	private boolean room_chat;

	public RoomChat() {
	}
	
	public RoomChat(boolean room_chat) {
		this.room_chat = room_chat;
	}

	public boolean isRoom_chat() {
		return room_chat;
	}

	public void setRoom_chat(boolean room_chat) {
		this.room_chat = room_chat;
	}
	
}

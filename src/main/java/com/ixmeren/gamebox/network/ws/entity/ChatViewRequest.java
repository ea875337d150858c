package com.ixmeren.gamebox.network.ws.entity;

/**
 * Body of /app/chat/view/open: the conversation the player is looking at, so the server can mark
 * its messages seen.
 */
public class ChatViewRequest {

    private String roomId;

    public ChatViewRequest(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}

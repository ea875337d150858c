/*
 * Immutable record of an invitation to a game room, holding the target's email and user name, the
 * game name, the room id and a password, all fixed at construction.
 */
package com.ixmeren.gamebox.network.ws.entity;

public final class Invitation {

    private final String targetEmail;
    private final String targetUserName;
    private final String gameName;
    private final long roomId;
    private final String password;

    public String getGameName() {
        return gameName;
    }

    public String getPassword() {
        return password;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTargetEmail() {
        return targetEmail;
    }

    public Invitation(String targetEmail, String targetUserName, String gameName, long roomId, String password) {
        this.targetEmail = targetEmail;
        this.targetUserName = targetUserName;
        this.gameName = gameName;
        this.roomId = roomId;
        // A null password is stored as an empty string, so getPassword never returns null.
        this.password = password == null ? "" : password;
    }

    @Override
    public String toString() {
        return "Invitation{" +
                "targetEmail='" + targetEmail + '\'' +
                ", targetUserName='" + targetUserName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", roomId=" + roomId +
                ", password='" + password + '\'' +
                '}';
    }
}

/*
 * Holds one user's profile, counters and room state, with each field in its own atomic wrapper so
 * it can be read or replaced on its own from different threads. No lock covers several fields, so
 * reading a group of them can mix values from before and after a concurrent update. reset restores
 * the constructor's defaults for every field. resetRoomState clears only the room-related five.
 */
package app.model;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class OnlineGameUserInfo {
    public AtomicReference<String> userId;
    public AtomicReference<String> email;
    public AtomicReference<String> displayName;
    public AtomicReference<String> avatarUrl;
    public AtomicInteger ccu;
    public AtomicInteger currentNumberRooms;
    public AtomicInteger numberWin;
    public AtomicInteger numberLose;
    public AtomicInteger numberDraw;
    public AtomicInteger positionInRoom;
    public AtomicBoolean roomOwner;
    public AtomicBoolean ready;
    public AtomicBoolean notifyFreePlayers;
    public AtomicInteger lobbyEmoji;

    public OnlineGameUserInfo() {
        this.userId = new AtomicReference<>(null);
        this.email = new AtomicReference<>(null);
        this.displayName = new AtomicReference<>(null);
        this.avatarUrl = new AtomicReference<>(null);
        this.ccu = new AtomicInteger(0);
        this.currentNumberRooms = new AtomicInteger(0);
        this.numberWin = new AtomicInteger(0);
        this.numberLose = new AtomicInteger(0);
        this.numberDraw = new AtomicInteger(0);
        this.positionInRoom = new AtomicInteger(0);
        this.roomOwner = new AtomicBoolean(false);
        this.ready = new AtomicBoolean(false);
        this.notifyFreePlayers = new AtomicBoolean(false);
        this.lobbyEmoji = new AtomicInteger(0);
    }

    /**
     * Checks only for null, so an empty string still counts as having a display name.
     */
    public boolean hasDisplayName() {
        return displayName.get() != null;
    }

    /**
     * Calls set on the existing wrappers instead of replacing them, so code already holding a
     * wrapper sees the cleared value. The values match the constructor's defaults.
     */
    public void reset() {
        this.userId.set(null);
        this.email.set(null);
        this.displayName.set(null);
        this.avatarUrl.set(null);
        this.ccu.set(0);
        this.currentNumberRooms.set(0);
        this.numberWin.set(0);
        this.numberLose.set(0);
        this.numberDraw.set(0);
        this.positionInRoom.set(0);
        this.roomOwner.set(false);
        this.ready.set(false);
        this.notifyFreePlayers.set(false);
        this.lobbyEmoji.set(0);
    }

    /**
     * Leaves identity, ccu, room count and win, lose and draw counters untouched; only position,
     * owner, ready, notify flag and emoji return to defaults.
     */
    public void resetRoomState() {
        this.positionInRoom.set(0);
        this.roomOwner.set(false);
        this.ready.set(false);
        this.notifyFreePlayers.set(false);
        this.lobbyEmoji.set(0);
    }

    /**
     * Concatenating an atomic uses its toString, which prints the current value, so a null string
     * field appears as 'null'.
     */
    @Override
    public String toString() {
        return "OnlineGameUserInfo{" +
                "id='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", displayName='" + displayName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", ccu=" + ccu +
                ", currentNumberRooms=" + currentNumberRooms +
                ", numberWin=" + numberWin +
                ", numberLose=" + numberLose +
                ", numberDraw=" + numberDraw +
                ", positionInRoom=" + positionInRoom +
                ", roomOwner=" + roomOwner +
                ", ready=" + ready +
                ", notifyFreePlayers=" + notifyFreePlayers +
                ", lobbyEmoji=" + lobbyEmoji +
                '}';
    }
}

/*
 * Holds the state shared by the online pages: the local and opposing players' info, room info, two
 * game-id collections, the selected game configuration, a notification text, emoji info, port
 * numbers and pause and resume flags. The three info objects are created once and never replaced,
 * so their getters return the same instances every time. Only emoji info, notification and the
 * widget pair are read and written under the object's lock; every other field is accessed without
 * synchronization.
 */
package com.ixmeren.gamebox.hud.model;

import app.config.GameConfiguration;
import app.model.EmojiInfo;
import app.model.OnlineGameUserInfo;
import app.model.DorriLiaInfo;

import java.util.Collection;

public class OnlinePageState {

    private final OnlineGameUserInfo userInfoMe = new OnlineGameUserInfo();
    private final OnlineGameUserInfo userInfoOpponent = new OnlineGameUserInfo();
    private final DorriLiaInfo roomInfo = new DorriLiaInfo();
    private Widget previousWidget = Widget.UNKNOWN;
    /**
     * Both widget fields start at UNKNOWN, so the first setWidgetToGo records UNKNOWN as the
     * previous value.
     */
    private Widget widgetToGo = Widget.UNKNOWN;
    /**
     * Both collections stay null until set, and the setters keep the caller's reference, so later
     * changes the caller makes to that collection show through the getters.
     */
    private Collection<Short> activatedGameIds;
    private Collection<Short> quickPlayGameIds;
    private GameConfiguration gameConfiguration;
    private String notification;
    private EmojiInfo emojiInfo;
    /**
     * Port and id values are 0 until their setters are called.
     */
    private int udpPort;
    private int kcpPort;
    private int kcpConveyId;
    /**
     * The pending flags are plain booleans with no locking; each setter overwrites the flag and
     * the matching is...Pending getter reads it back.
     */
    private boolean resume;
    private boolean pause;

    public Collection<Short> getActivatedGameIds() {
        return activatedGameIds;
    }

    /**
     * Synchronized with its setter, so a value set on one thread is seen by readers on another.
     */
    public synchronized EmojiInfo getEmojiInfo() {
        return emojiInfo;
    }

    public GameConfiguration getGameConfiguration() {
        return gameConfiguration;
    }

    public synchronized String getNotification() {
        return notification;
    }

    public Collection<Short> getQuickPlayGameIds() {
        return quickPlayGameIds;
    }

    public DorriLiaInfo getRoomInfo() {
        return roomInfo;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public OnlineGameUserInfo getUserInfoMe() {
        return userInfoMe;
    }

    public OnlineGameUserInfo getUserInfoOpponent() {
        return userInfoOpponent;
    }

    public synchronized Widget getWidgetToGo() {
        return widgetToGo;
    }

    public boolean isPausePending() {
        return pause;
    }

    public boolean isResumePending() {
        return resume;
    }

    public void setActivatedGameIds(final Collection<Short> activatedGameIds) {
        this.activatedGameIds = activatedGameIds;
    }

    public synchronized void setEmojiInfo(final EmojiInfo emojiInfo) {
        this.emojiInfo = emojiInfo;
    }

    public void setGameConfiguration(final GameConfiguration gameConfiguration) {
        this.gameConfiguration = gameConfiguration;
    }

    public void setKcpConveyId(final int kcpConveyId) {
        this.kcpConveyId = kcpConveyId;
    }

    public void setKcpPort(final int kcpPort) {
        this.kcpPort = kcpPort;
    }

    public synchronized void setNotification(final String notification) {
        this.notification = notification;
    }

    public void setPausePending(final boolean pause) {
        this.pause = pause;
    }

    public void setQuickPlayGameIds(final Collection<Short> quickPlayGameIds) {
        this.quickPlayGameIds = quickPlayGameIds;
    }

    public void setResumePending(final boolean resume) {
        this.resume = resume;
    }

    public void setUdpPort(final int udpPort) {
        this.udpPort = udpPort;
    }

    public synchronized void setWidgetToGo(final Widget widgetToGo) {
        // Shifts the current target into previousWidget before replacing it, under the lock so the
        // pair always changes together: setting LOGIN and then MENU leaves previousWidget LOGIN
        // and widgetToGo MENU, and setting MENU once more makes both MENU.
        this.previousWidget = this.widgetToGo;
        this.widgetToGo = widgetToGo;
    }

    @Override
    public String toString() {
        return "OnlinePageState{" + "previousWidget=" + previousWidget + ", widgetToGo=" + widgetToGo + ", userInfoMe=" + userInfoMe + ", userInfoOpponent=" + userInfoOpponent + ", roomInfo=" + roomInfo + ", activatedGameIds=" + activatedGameIds + ", quickPlayGameIds=" + quickPlayGameIds + ", gameConfiguration=" + gameConfiguration + ", notification='" + notification + '\'' + ", emojiInfo=" + emojiInfo + ", udpPort=" + udpPort + ", kcpPort=" + kcpPort + ", kcpConveyId=" + kcpConveyId + ", resume=" + resume + ", pause=" + pause + '}';
    }

    public enum Widget {

        UNKNOWN, CREATE_ROOM, JOIN_ROOM, PROFILE, COMMUNITY, PROFILE_SETTING, CHANGE_USER_NAME, CHANGE_USER_AVATAR, SEARCHING_OPPONENT, IN_ROOM, LOGIN, MENU, QUICK_PLAY, ROOM_SETTING
    }
}

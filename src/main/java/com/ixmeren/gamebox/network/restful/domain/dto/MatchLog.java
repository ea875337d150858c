/*
 * Mutable data holder for one match record: the host and guest as UserConnectionDto objects, the
 * winner's email, a game id and a log id. The full constructor sets all five fields at once. The
 * no-argument constructor leaves them null, to be filled through the setters. toString prints host
 * and guest through their own toString and labels the output MatchLogDto.
 */
package com.ixmeren.gamebox.network.restful.domain.dto;

public class MatchLog {
    private UserConnectionDto host;
    private UserConnectionDto guest;
    /**
     * The winner is kept as a plain email string, not as a reference to host or guest, so nothing
     * here checks that it matches either of them.
     */
    private String emailWinner;
    private Integer gameId;
    private String logId;

    public MatchLog(UserConnectionDto host, UserConnectionDto guest, String emailWinner, Integer gameId, String logId) {
        this.host = host;
        this.guest = guest;
        this.emailWinner = emailWinner;
        this.gameId = gameId;
        this.logId = logId;
    }

    public MatchLog() {
    }

    public String getEmailWinner() {
        return emailWinner;
    }

    public Integer getGameId() {
        return gameId;
    }

    public UserConnectionDto getGuest() {
        return guest;
    }

    public UserConnectionDto getHost() {
        return host;
    }

    public String getLogId() {
        return logId;
    }

    public void setEmailWinner(String emailWinner) {
        this.emailWinner = emailWinner;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public void setGuest(UserConnectionDto guest) {
        this.guest = guest;
    }

    public void setHost(UserConnectionDto host) {
        this.host = host;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    @Override
    public String toString() {
        return "MatchLogDto{" +
                "host=" + host +
                ", guest=" + guest +
                ", emailWinner='" + emailWinner + '\'' +
                ", gameId=" + gameId +
                ", logId='" + logId + '\'' +
                '}';
    }
}

/*
 * Immutable rank entry holding a rank position, a name and a win count. All three are set only
 * through the constructor and read through getters. The nested Type enum declares the constants
 * TOP and ME.
 */
package com.ixmeren.gamebox.network.restful.domain.dto;

public class UserRankDto {
    private final Integer rank;
    private final String name;
    private final Integer winMatch;

    public String getName() {
        return name;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getWinMatch() {
        return winMatch;
    }

    public UserRankDto(Integer rank, String name, Integer winMatch) {
        this.rank = rank;
        this.name = name;
        this.winMatch = winMatch;
    }

    @Override
    public String toString() {
        return "UserRankDto{" + "rank=" + rank + ", name='" + name + '\'' + ", winMatch=" + winMatch + '}';
    }

    public enum Type {
        TOP, ME
    }
}

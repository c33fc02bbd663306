/*
 * Holds a game role as a mutable bean the game fills through setters. MixSDKAPI.setGameRoleInfo
 * overwrites userId with the last login's id, or with null before any login, and
 * HttpClient.createOrder sends the id, server and role fields when an order is made.
 */
package com.lanrenia.sdk.market.data.model;

/**
 * The player's role in the game, reported to the channel and to the SDK server.
 */
public class GameRoleInfo {
    private String userId;
    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;
    /**
     * Level, power, chapter and creation time have setters but no getters, so their values leave
     * the object only through toString.
     */
    private int gameRoleLevel;
    private int gameRolePower;
    private String chapter;
    private long gameRoleCTime;
    /**
     * What happened to the role; 0 until the game sets a type.
     */
    private int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleLevel(int gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public void setnGameRolePower(int gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setGameRoleCTime(long gameRoleCTime) {
        this.gameRoleCTime = gameRoleCTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds the text by hand, with strings in quotes and numbers bare; a null field prints as
        // null, so a role that never got a user id starts with userId='null'.
        return "GameRoleInfo{userId='" + userId + "', serverID='" + serverID + "', serverName='" + serverName
                + "', gameRoleName='" + gameRoleName + "', gameRoleID='" + gameRoleID + "', gameRoleLevel=" + gameRoleLevel
                + ", gameRolePower=" + gameRolePower + ", chapter='" + chapter + "', gameRoleCTime=" + gameRoleCTime
                + ", type=" + type + "}";
    }
}

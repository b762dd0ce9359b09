/*
 * Plain holder for a signed-in user: access token, member id, nickname, email and an
 * adult-authentication flag kept as a string. It can be built empty and filled through setters, or
 * filled in one go through the five-argument constructor. toString lists all five fields in
 * declaration order.
 */
package com.tortara.slhclient.pp.model;

public class PPUserInfo {
    String accessToken;
    String memberId;
    String nickname;
    String email;
    /**
     * Kept as a raw String; nothing here turns it into a boolean, so callers must compare the text
     * themselves.
     */
    String isAdultAuthYn;

    /**
     * No-argument form leaves every field null until its setter is called.
     */
    public PPUserInfo() {
    }

    /**
     * All five parameters are Strings in field order, so swapped arguments still compile; keep the
     * call sites in this order.
     */
    public PPUserInfo(String accessToken, String memberId, String nickname, String email, String isAdultAuthYn) {
        this.accessToken = accessToken;
        this.memberId = memberId;
        this.nickname = nickname;
        this.email = email;
        this.isAdultAuthYn = isAdultAuthYn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIsAdultAuthYn() {
        return isAdultAuthYn;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsAdultAuthYn(String isAdultAuthYn) {
        this.isAdultAuthYn = isAdultAuthYn;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Prints every field as stored, the access token included, so the output shows exactly what
     * the object holds.
     */
    @Override
    public String toString() {
        return "com.tortara.slhclient.pp.model.PPUserInfo(" +
                "accessToken=" + getAccessToken() +
                ", memberId=" + getMemberId() +
                ", nickname=" + getNickname() +
                ", email=" + getEmail() +
                ", isAdultAuthYn=" + getIsAdultAuthYn() +
                ")";
    }
}

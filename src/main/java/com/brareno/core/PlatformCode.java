/*
 * Maps each supported external login platform to the string code held in its platformCode field.
 */
package com.brareno.core;

/**
 * PlatformCode for SDK
 */
public enum PlatformCode {

    KAKAO("kakaoid"),
    T_GAME_CENTER("t_game_center_id"),
    DAUM("daum_id"),
    NAVER("naver_id");

    public final String platformCode;

    private PlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

}

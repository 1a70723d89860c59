/*
 * Carries a player type, a decoding mode and a third type string. All three are plain strings with
 * no defaults, so each is null until its setter runs.
 */
package com.android.tvremoteime.bean;

public class MoviePlayerItem  {
    private String playerType ;//播放器类型
    private String decodeType ;//解码方式
    private String type;

    public String getDecodeType() {
        return decodeType;
    }

    public String getPlayerType() {
        return playerType;
    }

    public String getType() {
        return type;
    }

    public void setDecodeType(String decodeType) {
        this.decodeType = decodeType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.android.tvremoteime.mode.result;

/**
 * Detail of one live TV channel. source holds the play addresses (comma separated, encrypted until
 * SignatureUtils.encryptSource decrypts them); collectionId is empty when the channel is not
 * collected.
 */
public class ChannelDetail {
    private String stationNumber;
    private String name;
    private String icon;
    private String source;
    private String shareContent;
    private String collectionId;
    private MovieDetailAdItem playAd;

    public String getStationNumber() {
        return stationNumber;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public MovieDetailAdItem getPlayAd() {
        return playAd;
    }

    public void setPlayAd(MovieDetailAdItem playAd) {
        this.playAd = playAd;
    }
}

package com.android.tvremoteime.mode;

/**
 * Title row of the introduction list: the name of the channel shown.
 */
public class ChannelDetailIntroductionItemMovieTitle {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

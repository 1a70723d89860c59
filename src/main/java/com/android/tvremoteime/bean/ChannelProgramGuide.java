package com.android.tvremoteime.bean;

import java.io.Serializable;

/**
 * One programme-guide entry of a channel. Serializable because ChannelBean, which holds lists of
 * them, is.
 */
public class ChannelProgramGuide implements Serializable {
}

package com.android.tvremoteime.ui.activity;

import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;

/**
 * CustomLiveSourceActivity starts this with the address in the "liveSourcePath" extra.
 */
public class PlayLiveSourceActivity extends BaseLoginLoadingActivity {
}

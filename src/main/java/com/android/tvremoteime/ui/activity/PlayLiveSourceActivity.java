/*
 * Plays the address received in the "liveSourcePath" extra in a player view, and passes pause,
 * resume and destroy on to the player.
 */
package com.android.tvremoteime.ui.activity;

import android.os.Bundle;

import com.android.tvremoteime.gsyplay.TvLineLandLayoutVideo;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import app.util.FileExtensionUtils;

public class PlayLiveSourceActivity extends BaseLoginLoadingActivity {

    private TvLineLandLayoutVideo playerView;

    /**
     * The typed address is played from its start, with the address as the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_live_source);
        playerView = findViewById(R.id.detail_player);
        String liveSourcePath = getIntent().getStringExtra("liveSourcePath");
        playerView.setUpPlayer(liveSourcePath, false, null, null, liveSourcePath);
        // The extension taken from the address is passed along with the start position 0.
        playerView.startPlayAt(FileExtensionUtils.getUrlExtension(liveSourcePath), 0);
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause, while the activity is still in its active
        // state.
        playerView.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onVideoResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only here; pause and resume keep working on the same instance.
        playerView.release();
    }
}

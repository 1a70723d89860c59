/*
 * Remote control for media being cast to one device. It shows the title, a seek bar with elapsed
 * and total time, and buttons for play/pause, volume and skipping. Each control only forwards to a
 * CastPlayer created here as the PlayerControl. The player reports back through onProgress and
 * onPlayingChanged, which redraw the seek bar, the times and the play/pause icon. The device is
 * bound from the launch intent after the views exist, and resume, stop and destroy are forwarded
 * to the player.
 */
package com.android.tvremoteime.ui.projectiontv.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import api.ApiService;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.SourceType;
import com.android.tvremoteime.mode.AirplayAddressItem;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import app.dialog.DebouncedClickListener;

import app.network.ApiClient;

import app.prefs.AppPreferences;

import app.player.control.CastPlayer;
import app.player.control.PlayerControl;
import app.player.control.PlayerView;

import app.util.DateFormatter;
import app.util.StringUtils;

public class ProjectionTVControlActivity extends BaseLoginLoadingActivity implements PlayerView {
    private PlayerControl presenter;
    private TextView tvName;
    private TextView tvPlayTime;
    private TextView tvMaxTime;
    private SeekBar seekBar;
    private ImageView volumeUpButton;
    private ImageView fastBackButton;
    private ImageView playPauseButton;
    private ImageView fastForwardButton;
    private ImageView volumeDownButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projection_tvcontrol);
        initPresenter();
        initViews();
        loadItem();
    }

    private void loadItem() {
        Intent intent = getIntent();
        AirplayAddressItem item = intent.getParcelableExtra("airplayAddressItem");
        // Both the item and its device are required, since the header shows the device name. If
        // either is missing, the screen closes without binding anything.
        if (item == null || item.getAirplayDeviceItem() == null) {
            finish();
            return;
        }
        // Binding happens after initViews, so any callback from the player already finds the seek
        // bar and text views in place.
        this.presenter.bindDevice(item);
        showCenterTitle(StringUtils.emptyIfNull(item.getAirplayDeviceItem().getName()));
        tvName.setText(StringUtils.emptyIfNull(item.getTitle()));
        // Only Movie items show the seek bar and the two times. Every other SourceType hides all
        // three and leaves the play, volume and skip buttons.
        if (item.getPlayType() == SourceType.Movie) {
            seekBar.setVisibility(View.VISIBLE);
            tvPlayTime.setVisibility(View.VISIBLE);
            tvMaxTime.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.GONE);
            tvPlayTime.setVisibility(View.GONE);
            tvMaxTime.setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        String baseUrl = MyApplication.getAppConfig().apiUrl2;
        ApiService apiClient = new ApiService(new ApiClient(baseUrl));
        this.presenter = new CastPlayer(this, apiClient, new AppPreferences(getActivity2()));
    }

    private void initViews() {
        showTitleHeader("");
        tvName = findViewById(R.id.tv_name);
        tvPlayTime = findViewById(R.id.tv_playTime);
        tvMaxTime = findViewById(R.id.tv_playMaxTime);
        seekBar = findViewById(R.id.sb);
        volumeUpButton = findViewById(R.id.iv_volume_up);
        fastBackButton = findViewById(R.id.iv_fast_back);
        playPauseButton = findViewById(R.id.iv_pause);
        fastForwardButton = findViewById(R.id.iv_fast_forward);
        volumeDownButton = findViewById(R.id.iv_volume_down);
        // The close icon calls stopPlay before finish. Leaving by any other route reaches the
        // player only through the onStop and onDestroy forwards.
        setRightImageButton(R.drawable.icon_close_projection, new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View view) {
                presenter.stopPlay();
                finish();
            }
        }));
        // Only play/pause is debounced. Volume and skip taps each reach the player, so rapid taps
        // send one command per tap.
        playPauseButton.setOnClickListener(new DebouncedClickListener(this::onPlayPauseClicked));
        volumeUpButton.setOnClickListener(this::onVolumeUpClicked);
        volumeDownButton.setOnClickListener(this::onVolumeDownClicked);
        fastBackButton.setOnClickListener(this::onFastBackClicked);
        fastForwardButton.setOnClickListener(this::onFastForwardClicked);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress changes are ignored, including those made by onProgress and by dragging.
            // The player learns about a drag only at its start and at its end.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            // Marks the start of a drag with the thumb position at touch-down.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                presenter.beginSeek(seekBar.getProgress());
            }

            // On release, the final value goes to requestSeek and then to seekTo. Because
            // onProgress sets the max and progress from seconds, this value is in seconds too.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.requestSeek(seekBar.getProgress());
                presenter.seekTo(seekBar.getProgress());
            }
        });
    }

    private void onPlayPauseClicked(View view) {
        presenter.togglePlay();
    }

    private void onVolumeUpClicked(View view) {
        presenter.addVolume();
    }

    private void onVolumeDownClicked(View view) {
        presenter.subVolume();
    }

    private void onFastBackClicked(View view) {
        presenter.rewind();
    }

    private void onFastForwardClicked(View view) {
        presenter.fastForward();
    }

    public static void start(Context context, AirplayAddressItem item) {
        Intent intent = new Intent(context, ProjectionTVControlActivity.class);
        intent.putExtra("airplayAddressItem", item);
        context.startActivity(intent);
    }

    @Override
    public void onProgress(long position, long duration) {
        // The long values are narrowed to int before use. A duration of 5400 gives a max of 5400,
        // and a position of 1800 then places the thumb a third of the way along.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
        // position and duration are in seconds; the formatter takes milliseconds
        tvMaxTime.setText(DateFormatter.formatDuration(duration * 1000));
        tvPlayTime.setText(DateFormatter.formatDuration(position * 1000));
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // The pause icon shows while playing and the play icon otherwise, so the button shows the
        // action the next tap will request.
        playPauseButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                isPlaying ? R.drawable.ic_control_pause : R.drawable.ic_control_play, getTheme()));
    }

    @Override
    public void setPresenter(PlayerControl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }
}

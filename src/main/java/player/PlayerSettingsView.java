/*
 * Drives the player's settings side panel. It finds the panel views in the player layout and wires
 * click and focus listeners on three engine entries and two decode entries to the presenter. It
 * slides the panel in and out by animating translationX over the panel width. Creating a
 * PlayerPresenter makes it call attachPresenter, which sets presenter before initView registers
 * any listener. The presenter calls back through update* to change highlights and select* to apply
 * a choice to the player view.
 */
package player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.gsyplay.BaseSpeedAndEpisodeView;
import com.yiqikan.tv.mobile.R;

import app.dialog.DebouncedClickListener;
import app.listener.DataOperationListener;
import app.util.Logger;

public class PlayerSettingsView implements PlayerViewModel {
    private Context context;
    /**
     * Panel width in pixels, read at the end of initView; show starts the panel this far to the
     * right and hide moves it back there.
     */
    private float scrollWidth = 0;
    /**
     * Slide duration in milliseconds for both show and hide.
     */
    private int animDuration = 300;
    private BaseSpeedAndEpisodeView playerView;
    private PlayerView presenter;
    private NestedScrollView scrollView;
    private ConstraintLayout operationLayout, exoLayout, ijkLayout, aliLayout, softLayout, hardLayout;
    private TextView exoName, ijkName, hardName, softName, aliName;
    private ImageView exoImage, ijkImage, hardImage, softImage, aliImage;
    private LinearLayout enginesLayout, decodeLayout;

    public PlayerSettingsView(BaseSpeedAndEpisodeView playerView) {
        // Fails at once, because the context and every panel view come from this view.
        if (playerView == null) throw new NullPointerException("Initialization failure! view is null!");
        this.context = playerView.getContext();
        this.playerView = playerView;
        // The presenter isn't stored here; its constructor calls attachPresenter, which sets the
        // presenter field.
        new PlayerPresenter(this);
        initView(playerView);
    }



    private void onSoftClicked(View view) {
        presenter.onDecodeChanged(true, PlayerDecodeType.Soft);
    }

    private void onHardClicked(View view) {
        presenter.onDecodeChanged(true, PlayerDecodeType.Hard);
    }

    private void initView(BaseSpeedAndEpisodeView view) {
        log("------------- initView -------------");
        operationLayout = view.findViewById(R.id.layout_operation_all);
        scrollView = view.findViewById(R.id.layout_operation_scrollView);
        enginesLayout = view.findViewById(R.id.layout_play_engine_all);
        exoLayout = view.findViewById(R.id.layout_play_engine_exo);
        exoImage = view.findViewById(R.id.play_engine_exo_imageView);
        exoName = view.findViewById(R.id.play_engine_exo_name);
        ijkLayout = view.findViewById(R.id.layout_play_engine_ijk);
        ijkImage = view.findViewById(R.id.play_engine_ijk_imageView);
        ijkName = view.findViewById(R.id.play_engine_ijk_name);
        decodeLayout = view.findViewById(R.id.layout_play_decode_all);
        softLayout = view.findViewById(R.id.layout_play_decode_soft);
        softImage = view.findViewById(R.id.play_decode_soft_imageView);
        softName = view.findViewById(R.id.play_decode_soft_name);
        hardLayout = view.findViewById(R.id.layout_play_decode_hard);
        hardImage = view.findViewById(R.id.play_decode_hard_imageView);
        hardName = view.findViewById(R.id.play_decode_hard_name);
        aliLayout = view.findViewById(R.id.layout_play_engine_ali);
        aliImage = view.findViewById(R.id.play_engine_ali_imageView);
        aliName = view.findViewById(R.id.play_engine_ali_name);


        // A click on the outer layout hides the panel.
        operationLayout.setOnClickListener(this::onOperationClicked);
        scrollView.setOnClickListener(this::onScrollClicked);

        // Clicks pass through DebouncedClickListener; focus changes send changed=false, which
        // PlayerPresenter ignores. Focus events fire both when focus is gained and when it is
        // lost, since hasFocus is not checked.
        exoLayout.setOnClickListener(new DebouncedClickListener(this::onExoClicked));
        exoLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onManagerChanged(false, PlayerManagerType.EXO);
            }
        });

        ijkLayout.setOnClickListener(new DebouncedClickListener(this::onIjkClicked));
        ijkLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onManagerChanged(false, PlayerManagerType.IJK);
            }
        });

        aliLayout.setOnClickListener(new DebouncedClickListener(this::onAliClicked));
        aliLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onManagerChanged(false, PlayerManagerType.ALI);
            }
        });

        softLayout.setOnClickListener(new DebouncedClickListener(this::onSoftClicked));
        softLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onDecodeChanged(false, PlayerDecodeType.Soft);
            }
        });
        hardLayout.setOnClickListener(new DebouncedClickListener(this::onHardClicked));
        hardLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onDecodeChanged(false, PlayerDecodeType.Hard);
            }
        });

        // getDimension returns pixels, matching the translationX units used by the animations.
        scrollWidth = view.getContext().getResources().getDimension(R.dimen.layout_operation_scrollView_width);
    }


    private void onOperationClicked(View view) {
        hide();
    }

    private void onScrollClicked(View view) {
        log("click scroll");
    }

    private void onExoClicked(View view) {
        presenter.onManagerChanged(true, PlayerManagerType.EXO);
    }

    private void onIjkClicked(View view) {
        presenter.onManagerChanged(true, PlayerManagerType.IJK);
    }

    private void onAliClicked(View view) {
        presenter.onManagerChanged(true, PlayerManagerType.ALI);
    }

    /**
     * The layout is made visible before the slide starts, and the highlights are refreshed from
     * the stored defaults each time the panel opens.
     */
    public void show() {
        this.operationLayout.setVisibility(View.VISIBLE);
        presenter.applyDefaults(true);
        ObjectAnimator.ofFloat(scrollView, "translationX", scrollWidth, 0).setDuration(animDuration).start();
    }

    public void bindInfo(DataOperationListener dataOperationListener) {
        presenter.bindInfo(dataOperationListener);
    }

    @Override
    public void attachPresenter(PlayerView presenter) {
          // Called from the PlayerPresenter constructor during this object's construction.
          this.presenter = presenter;
    }

    @Override
    public void selectManager(PlayerManagerType type) {
        // Only forwards the type; the player view performs the switch.
        playerView.setPlayerManagerType(type);
    }

    @Override
    public void selectDecode(PlayerDecodeType type) {
        playerView.setDecodeType(type);
    }

    @Override
    public void updateManagerView(PlayerManagerType type) {
          // The chosen engine gets the selected color and the check icon, while the others are
          // white with the plain icon; a type matching none of the three leaves all of them plain.
          exoName.setTextColor(ContextCompat.getColor(context,type == PlayerManagerType.EXO ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
          exoImage.setImageDrawable(ContextCompat.getDrawable(context,type == PlayerManagerType.EXO ? R.drawable.ic_play_engine_exo_check : R.drawable.ic_play_engine_exo));

          ijkName.setTextColor(ContextCompat.getColor(context,type == PlayerManagerType.IJK ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
          ijkImage.setImageDrawable(ContextCompat.getDrawable(context,type == PlayerManagerType.IJK ? R.drawable.ic_play_engine_ijk_check : R.drawable.ic_play_engine_ijk));

          aliName.setTextColor(ContextCompat.getColor(context,type == PlayerManagerType.ALI ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
          aliImage.setImageDrawable(ContextCompat.getDrawable(context,type == PlayerManagerType.ALI ? R.drawable.ic_play_engine_ali_check : R.drawable.ic_play_engine_ali));
    }

    @Override
    public void updateDecodeView(PlayerDecodeType type) {
          // Same highlighting scheme as updateManagerView, for the two decode entries.
          softName.setTextColor(ContextCompat.getColor(context,type == PlayerDecodeType.Soft ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
          softImage.setImageDrawable(ContextCompat.getDrawable(context,type == PlayerDecodeType.Soft ? R.drawable.ic_play_decode_soft_check : R.drawable.ic_play_decode_soft));
          hardName.setTextColor(ContextCompat.getColor(context,type == PlayerDecodeType.Hard ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
          hardImage.setImageDrawable(ContextCompat.getDrawable(context,type == PlayerDecodeType.Hard ? R.drawable.ic_play_decode_hard_check : R.drawable.ic_play_decode_hard));
    }

    /**
     * Uses the simple class name as the log tag.
     */
    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * The layout becomes GONE only when the slide-out ends, so the panel stays drawn while it
     * moves. Releasing the presenter and moving focus back to the current player happen
     * immediately.
     */
    public void hide() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(scrollView, "translationX", 0, scrollWidth);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                operationLayout.setVisibility(View.GONE);
            }
        });
        animator.setDuration(animDuration).start();
        presenter.release();
        playerView.getCurrentPlayer().requestFocus();
    }

}

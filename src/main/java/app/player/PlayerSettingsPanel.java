/*
 * Drives a side panel inside the video view where the user picks a playback engine (EXO, IJK, ALI)
 * and a decode mode (soft or hard). Row clicks go to the presenter with forced=true. The presenter
 * then calls highlightManager or highlightDecode to restyle the rows, and selectManager or
 * selectDecode to apply the choice to the video view. show reveals the panel, restyles it from the
 * presenter's defaults and slides it in from the right. hide slides it out, releases the presenter
 * and returns focus to the player.
 */
package app.player;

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
import com.android.tvremoteime.gsyplay.TvLineLandLayoutVideo;
import com.yiqikan.tv.mobile.R;

import app.listener.DataOperationListener;

import app.dialog.DebouncedClickListener;

import app.util.Logger;

public class PlayerSettingsPanel implements PlayerSettingsView {

    private Context context;
    private TvLineLandLayoutVideo videoView;
    private ConstraintLayout operationLayout;
    private NestedScrollView scrollView;

    private LinearLayout engineLayout;
    private ConstraintLayout exoLayout;
    private ImageView exoIcon;
    private TextView exoName;
    private ConstraintLayout ijkLayout;
    private ImageView ijkIcon;
    private TextView ijkName;

    private LinearLayout decodeLayout;
    private ConstraintLayout softLayout;
    private ImageView softIcon;
    private TextView softName;

    private ConstraintLayout hardLayout;
    private ImageView hardIcon;
    private TextView hardName;

    private ConstraintLayout aliLayout;
    private ImageView aliIcon;
    private TextView aliName;

    /**
     * Panel width in pixels, read from resources in initView. It serves as the off-screen
     * translationX for both slide animations.
     */
    private float scrollWidth = 0f;
    /**
     * Slide duration in milliseconds for both show and hide.
     */
    private int animDuration = 300;
    private PlayerSettingsPresenter presenter;

    /**
     * Fails fast on a null view, because the context, every child view and the player all come
     * from it.
     */
    public PlayerSettingsPanel(TvLineLandLayoutVideo view) {
        if (null == view) {
            throw new NullPointerException("Initialization failure! view is null!");
        }
        context = view.getContext();
        videoView = view;
        // The presenter's constructor also calls setPresenter(this), so presenter is set before
        // initView registers listeners that use it.
        presenter = new PlayerSettingsPresenterImpl(this);
        initView(view);
    }

    private void onSoftClick(View view) {
        presenter.setDecodeType(true, PlayerDecodeType.Soft);
    }

    private void onHardClick(View view) {
        presenter.setDecodeType(true, PlayerDecodeType.Hard);
    }

    private void initView(TvLineLandLayoutVideo view) {
        log("------------- initView -------------");
        operationLayout = view.findViewById(R.id.layout_operation_all);
        scrollView = view.findViewById(R.id.layout_operation_scrollView);
        operationLayout.setOnClickListener(this::onOperationClick);
        // Giving the scroll view its own listener makes it clickable. Taps inside the panel
        // therefore stop there and do not reach operationLayout, whose listener hides the panel.
        scrollView.setOnClickListener(this::onScrollClick);

        engineLayout = view.findViewById(R.id.layout_play_engine_all);
        exoLayout = view.findViewById(R.id.layout_play_engine_exo);
        exoIcon = view.findViewById(R.id.play_engine_exo_imageView);
        exoName = view.findViewById(R.id.play_engine_exo_name);
        ijkLayout = view.findViewById(R.id.layout_play_engine_ijk);
        ijkIcon = view.findViewById(R.id.play_engine_ijk_imageView);
        ijkName = view.findViewById(R.id.play_engine_ijk_name);

        decodeLayout = view.findViewById(R.id.layout_play_decode_all);
        softLayout = view.findViewById(R.id.layout_play_decode_soft);
        softIcon = view.findViewById(R.id.play_decode_soft_imageView);
        softName = view.findViewById(R.id.play_decode_soft_name);
        hardLayout = view.findViewById(R.id.layout_play_decode_hard);
        hardIcon = view.findViewById(R.id.play_decode_hard_imageView);
        hardName = view.findViewById(R.id.play_decode_hard_name);

        aliLayout = view.findViewById(R.id.layout_play_engine_ali);
        aliIcon = view.findViewById(R.id.play_engine_ali_imageView);
        aliName = view.findViewById(R.id.play_engine_ali_name);


        // Clicks send forced=true and focus changes send forced=false. PlayerSettingsPresenterImpl
        // acts only on forced calls, so moving focus across rows changes nothing; only a click
        // switches the engine.
        exoLayout.setOnClickListener(new DebouncedClickListener(this::onExoClick));
        exoLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.setManagerType(false, PlayerManagerType.EXO);
            }
        });
        ijkLayout.setOnClickListener(new DebouncedClickListener(this::onIjkClick));
        ijkLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.setManagerType(false, PlayerManagerType.IJK);
            }
        });
        aliLayout.setOnClickListener(new DebouncedClickListener(this::onAliClick));
        aliLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.setManagerType(false, PlayerManagerType.ALI);
            }
        });

        // The decode rows follow the same rule as the engine rows: only the click path, with
        // forced=true, can change the decode type.
        softLayout.setOnClickListener(new DebouncedClickListener(this::onSoftClick));
        softLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.setDecodeType(false, PlayerDecodeType.Soft);
            }
        });
        hardLayout.setOnClickListener(new DebouncedClickListener(this::onHardClick));
        hardLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.setDecodeType(false, PlayerDecodeType.Hard);
            }
        });

        // getDimension converts the resource to pixels as a float, matching the float translationX
        // the animators take.
        scrollWidth = view.getContext().getResources().getDimension(R.dimen.layout_operation_scrollView_width);
    }

    /**
     * Tapping operationLayout outside the scroll view closes the panel.
     */
    private void onOperationClick(View view) {
        hide();
    }

    private void onScrollClick(View view) {
        log("click scroll");
    }

    private void onExoClick(View view) {
        presenter.setManagerType(true, PlayerManagerType.EXO);
    }

    private void onIjkClick(View view) {
        presenter.setManagerType(true, PlayerManagerType.IJK);
    }

    private void onAliClick(View view) {
        presenter.setManagerType(true, PlayerManagerType.ALI);
    }

    /**
     * Makes the layout visible before animating so the slide can be seen. applyDefaults restyles
     * the rows from PlayerConfig's fallback types rather than from the last click.
     */
    public void show() {
        operationLayout.setVisibility(View.VISIBLE);
        presenter.applyDefaults(true);
        // Slides from translationX=scrollWidth, one panel width to the right, to 0. For example,
        // with a 300px width the panel moves in by 300px over 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(scrollView, "translationX", scrollWidth, 0f);
        objectAnimator.setDuration(animDuration).start();

    }

    public void onPlayerChanged(DataOperationListener operationListener) {
        presenter.onPlayerChanged(operationListener);
    }


    @Override
    public void setPresenter(PlayerSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void selectManager(PlayerManagerType manager) {
        videoView.setPlayerManagerType(manager);
    }

    @Override
    public void selectDecode(PlayerDecodeType decode) {
        videoView.setDecodeType(decode);
    }

    /**
     * 设置当前引擎
     */
    @Override
    public void highlightManager(PlayerManagerType type) {
        // Each row gets the selection color and checked icon only when it matches type; the others
        // get white and the plain icon. At most one engine row looks selected, and null leaves all
        // three plain.
        exoName.setTextColor(ContextCompat.getColor(context, (type == PlayerManagerType.EXO) ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
        exoIcon.setImageDrawable(ContextCompat.getDrawable(context, (type == PlayerManagerType.EXO) ? R.drawable.ic_play_engine_exo_check : R.drawable.ic_play_engine_exo));
        ijkName.setTextColor(ContextCompat.getColor(context, (type == PlayerManagerType.IJK) ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
        ijkIcon.setImageDrawable(ContextCompat.getDrawable(context, (type == PlayerManagerType.IJK) ? R.drawable.ic_play_engine_ijk_check : R.drawable.ic_play_engine_ijk));
        aliName.setTextColor(ContextCompat.getColor(context, (type == PlayerManagerType.ALI) ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
        aliIcon.setImageDrawable(ContextCompat.getDrawable(context, (type == PlayerManagerType.ALI) ? R.drawable.ic_play_engine_ali_check : R.drawable.ic_play_engine_ali));
    }

    /**
     * 设置当前解码
     */
    @Override
    public void highlightDecode(PlayerDecodeType type) {
        // Same scheme for the two decode rows; any other value, including null, leaves both plain.
        softName.setTextColor(ContextCompat.getColor(context, (type == PlayerDecodeType.Soft) ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
        softIcon.setImageDrawable(ContextCompat.getDrawable(context, (type == PlayerDecodeType.Soft) ? R.drawable.ic_play_decode_soft_check : R.drawable.ic_play_decode_soft));
        hardName.setTextColor(ContextCompat.getColor(context, (type == PlayerDecodeType.Hard) ? R.color.movie_player_setting_select_text_color : com.just.agentweb.R.color.white));
        hardIcon.setImageDrawable(ContextCompat.getDrawable(context, (type == PlayerDecodeType.Hard) ? R.drawable.ic_play_decode_hard_check : R.drawable.ic_play_decode_hard));
    }


    public void log(Object... args) {
        // Tags each entry with the runtime class's simple name.
        Logger.logArgs(this.getClass().getSimpleName(), args);
    }

    public void hide() {
        // Reverse of show: slides from 0 out to scrollWidth.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(scrollView, "translationX", 0f, scrollWidth);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE is set only when the slide ends, so the panel stays visible while it moves
                // out.
                operationLayout.setVisibility(View.GONE);
            }
        });
        objectAnimator.setDuration(animDuration).start();

        // These run at once, not after the animation: the presenter is released and focus goes to
        // the current player while the panel is still sliding.
        presenter.release();
        videoView.getCurrentPlayer().requestFocus();
    }
}

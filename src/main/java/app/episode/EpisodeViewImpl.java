/*
 * Slide-in episode panel over a player view: an overlay layout holds a titled grid of episodes,
 * run by an EpisodePresenterImpl created in the constructor. show makes the overlay visible, has
 * the presenter load and scroll, and slides the panel in. Tapping an item calls
 * presenter.selectEpisode, which calls back refreshItem and onEpisodeChosen. onEpisodeChosen
 * passes the index to the player and runs hide, which slides the panel out and hides the overlay
 * when the animation ends.
 */
package app.episode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelEpisodeAdapter;
import app.listener.ChannelSelectionProvider;
import app.util.Logger;
import util.ScreenUtils;

import com.android.tvremoteime.gsyplay.BaseSpeedAndEpisodeView;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class EpisodeViewImpl implements EpisodeView {
    private EpisodePresenter presenter;
    private Context context;

    private ConstraintLayout allLayout;
    private ConstraintLayout contentLayout;
    private TextView titleView;
    private RecyclerView episodeList;
    private GridLayoutManager gridLayoutManager;

    private BaseSpeedAndEpisodeView playerView;

    private float contentWidth = 0.00f;
    private int animationDuration = 300;

    private ChannelEpisodeAdapter adapter;

    /**
     * The player view must be non-null because the context and every child layout come from it.
     * Creating the presenter also calls setPresenter on this object.
     */
    public EpisodeViewImpl(BaseSpeedAndEpisodeView view) {
        if (view == null) {
            throw new NullPointerException("Initialization failure! view is null!");
        }
        this.context = view.getContext();
        this.playerView = view;
        this.presenter = new EpisodePresenterImpl(this);
        initView(view);
    }

    /**
     * 初始化视图
     */
    private void initView(BaseSpeedAndEpisodeView view) {
        log("------------- initView -------------");
        allLayout =  view.findViewById(R.id.layout_episode_all);
        contentLayout = view.findViewById(R.id.layout_episode_content);
        titleView = view.findViewById(R.id.layout_episode_title);
        episodeList =  view.findViewById(R.id.layout_episode_RecyclerView);
        allLayout.setOnClickListener(this::onOverlayClick);
        contentLayout.setOnClickListener(this::onContentClick);

        //初始化剧集
        adapter = new ChannelEpisodeAdapter();
        // Starts with four columns; setSpanCount replaces this with the provider's count during
        // the first load.
        gridLayoutManager = new GridLayoutManager(context, 4);
        episodeList.setLayoutManager(gridLayoutManager);
        episodeList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChannelEpisodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.selectEpisode(position);
            }
            @Override
            public void onItemLongClick(View view, int position) { }
        });

        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this.context);
        // Panel width is 98% of the shorter screen side, so it is the same in portrait and
        // landscape. On a 1080x1920 screen that is 1058.4, stored as 1058 in the layout params and
        // kept as a float for the slide distance.
        contentWidth = Math.min(metrics.widthPixels, metrics.heightPixels) * 0.98f;
        ConstraintLayout.LayoutParams lyParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        lyParams.width = (int)(contentWidth);
        contentLayout.setLayoutParams(lyParams);
        log("contentWidth", contentWidth);

    }

    /**
     * 遮罩被点击时，隐藏选择面板
     */
    private void onOverlayClick(View view) {
        this.hide();
    }
    /**
     * Registering a listener makes the panel clickable, so taps inside it are consumed here and do
     * not reach the overlay's hide handler.
     */
    private void onContentClick(View view) {
        log("click scroll");
    }

    public void log(Object... args) {
        Logger.logArgs(this.getClass().getSimpleName(), args);
    }

    public void show() {
        this.allLayout.setVisibility(View.VISIBLE);
        this.presenter.loadEpisodes(true);
        // Moves from one panel width to the right back to 0, so the panel slides in from the
        // right.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationX", contentWidth, 0f);
        animator.setDuration(animationDuration).start();
    }

    public void setDataSource(ChannelSelectionProvider dataSource) {
        this.presenter.setDataSource(dataSource);
    }

    @Override
    public void setPresenter(EpisodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void scrollToItem(int idx) {
        this.episodeList.scrollToPosition(idx);
    }
    @Override
    public void setSpanCount(int idx) {
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanCount(idx);
        }
    }

    @Override
    public void setEpisodes(List<ChannelSelectionItem> episodes) {
        adapter.setItems(episodes);
        // The title is the layout_episode_title string formatted with the episode count.
        if (this.titleView != null && this.titleView.getContext() != null) {
            this.titleView.setText(this.titleView.getContext().getString(R.string.layout_episode_title, episodes.size()));
        }

    }

    /**
     * 隐藏剧集的弹窗
     */
    public void hide() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationX", 0f,  contentWidth);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding waits for the slide to finish, so the panel stays visible while it moves
                // out.
                allLayout.setVisibility(View.GONE);
            }
        });
        animator.setDuration(animationDuration).start();
        presenter.cancelPending();
        // After closing, focus moves back to the player's current player view.
        playerView.getCurrentPlayer().requestFocus();
    }

    @Override
    public void refreshItem(int idx) {
        this.adapter.notifyItemChanged(idx);
    }

    @Override
    public void onEpisodeChosen(int idx) {
        this.playerView.setEpisodeIndex(idx);
        this.hide();
    }
}

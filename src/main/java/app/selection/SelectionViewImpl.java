/*
 * Drives a slide-in panel inside the player that lists resource types and episodes. The
 * constructor finds the panel's child views in the player, creates the presenter, sizes the
 * episode panel to 98% of the shorter screen side and wires clicks in both lists to the presenter.
 * show makes the panel visible, asks the presenter to refresh and slides the content in from
 * panelOffset. hide slides it back, sets it GONE when the animation ends, releases the presenter
 * and gives focus back to the player. setData must be called before show for the lists to hold
 * anything.
 */
package app.selection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.gsyplay.BaseSpeedAndEpisodeView;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.yiqikan.tv.mobile.R;

import app.adapter.EpisodeAdapter;
import app.adapter.SelectionTypeAdapter;

import app.listener.MovieSelectionProvider;

import app.util.Logger;
import util.ScreenUtils;

import java.util.List;

public class SelectionViewImpl implements SelectionView {
    private Context context;
    private BaseSpeedAndEpisodeView player;
    private ConstraintLayout episodeRoot;
    private ConstraintLayout episodeContent;
    private ConstraintLayout typeContainer;
    private TextView typeTitle;
    private RecyclerView typeList;
    private ConstraintLayout episodePanel;
    private TextView episodeTitle;
    private RecyclerView episodeList;
    private LinearLayoutManager typeLayoutManager;
    private SelectionTypeAdapter typeAdapter;
    private EpisodeAdapter episodeAdapter;

    private SelectionPresenter presenter;

    //动画显示要素
    private float panelOffset = 0;
    /**
     * Animation length in milliseconds, used by both show and hide.
     */
    private int animDuration = 300;
    private GridLayoutManager episodeGridManager;

    /**
     * The context is stored before initViews, which needs it for the layout managers, the screen
     * metrics and the dimension lookup.
     */
    public SelectionViewImpl(BaseSpeedAndEpisodeView player) {
        if (player == null)
            throw new NullPointerException("Initialization failure! view is null!");
        this.context = player.getContext();
        this.player = player;
        // The presenter's constructor calls setPresenter on this view, which stores the same
        // instance again.
        presenter = new SelectionPresenterImpl(this);
        initViews(player);
    }

    private void setupTypeList() {
        typeAdapter = new SelectionTypeAdapter();
        typeLayoutManager = new LinearLayoutManager(context);
        typeList.setLayoutManager(typeLayoutManager);
        typeList.setAdapter(typeAdapter);
        typeAdapter.setListener(new SelectionTypeAdapter.SelectionTypeListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A type-list click goes to selectType, which passes the type index to the
                // provider.
                presenter.selectType(position);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    private void initViews(BaseSpeedAndEpisodeView player) {
        log("------------- initView -------------");
        episodeRoot = player.findViewById(R.id.layout_episode_all);
        episodeContent = player.findViewById(R.id.layout_episode_content_all);

        typeContainer = player.findViewById(R.id.layout_resource_type_content);
        typeTitle = player.findViewById(R.id.layout_resource_type_title);
        typeList = player.findViewById(R.id.layout_resource_type_RecyclerView);

        episodePanel = player.findViewById(R.id.layout_episode_content);
        episodeTitle = player.findViewById(R.id.layout_episode_title);
        episodeList = player.findViewById(R.id.layout_episode_RecyclerView);

        // Tapping the root outside the panel hides it. The panel has its own click listener, so
        // taps inside the panel are handled there and do not reach the root.
        episodeRoot.setOnClickListener(this::onEpisodeClick);
        episodePanel.setOnClickListener(this::onPanelClick);

        //适配器
        episodeAdapter = new EpisodeAdapter();
        // Starts with four columns; refresh replaces this with the provider's span count once a
        // provider is bound.
        episodeGridManager = new GridLayoutManager(context, 4);
        episodeList.setLayoutManager(episodeGridManager);
        episodeList.setAdapter(episodeAdapter);
        episodeAdapter.setListener(new EpisodeAdapter.EpisodeItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                // An episode click goes to selectEpisode, which passes the episode index to the
                // provider and then hides the panel.
                presenter.selectEpisode(position);
            }


            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        //设置整体宽度 98%
        DisplayMetrics metric = ScreenUtils.getDisplayMetrics(context);
        // Example: on a 1920x1080 screen the panel width is 1080 * 0.98 = 1058.4, stored as 1058
        // pixels.
        float contentWidth = Math.min(metric.widthPixels, metric.heightPixels) * 0.98f;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) episodePanel.getLayoutParams();
        params.width = (int) (contentWidth);
        episodePanel.setLayoutParams(params);
        log("contentWidth", contentWidth);
        // Adds the type column's width from resources to the panel width, e.g. 1058.4 plus that
        // dimension.
        panelOffset = contentWidth + context.getResources().getDimension(R.dimen.operation_selection_type_width);
        //初始化type适配器
        setupTypeList();
    }

    private void onEpisodeClick(View v) {
        hide();
    }

    private void onPanelClick(View v) {
        log("click scroll");
    }

    @Override
    public void showTypes(List<MovieSelectionTypeItem> data) {
        typeAdapter.setItems(data);
    }

    /**
     * Redraws the episode row at position without replacing the list.
     */
    public void notifyEpisodeChanged(int position) {
        episodeAdapter.notifyItemChanged(position);

    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    public void setEpisodes(List<MovieSelectionItem> data) {
        showEpisodes(data);
    }

    /**
     * Redraws the type row at position without replacing the list.
     */
    public void notifyTypeChanged(int position) {

        typeAdapter.notifyItemChanged(position);
    }

    /**
     * Each show calls refresh, which reloads the lists only while the presenter's cached episode
     * list is empty, then scrolls to the selected episode.
     */
    public void show() {
        //移动显示动画
        episodeRoot.setVisibility(View.VISIBLE);
        presenter.refresh(true);
        ObjectAnimator animator = ObjectAnimator.ofFloat(episodeContent, "translationX", panelOffset, 0);
        animator.setDuration(animDuration).start();
    }

    public void setData(MovieSelectionProvider data) {
        presenter.bindData(data);
    }

    @Override
    public void setPresenter(SelectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void scrollToEpisode(int position) {
        this.episodeList.scrollToPosition(position);
    }

    @Override
    public void setSpanCount(int position) {
        // The value becomes the grid's column count; the call is skipped while episodeGridManager
        // is null.
        if (episodeGridManager != null)
            this.episodeGridManager.setSpanCount(position);
    }

    @Override
    public void showEpisodes(List<MovieSelectionItem> items) {
        episodeAdapter.setItems(items);
        if (this.episodeTitle != null
                && this.episodeTitle.getContext() != null) {
            // The title is built from a format string that receives the item count, e.g. 24 for 24
            // episodes.
            episodeTitle.setText(episodeTitle.getContext().getString(R.string.layout_episode_title, items.size()));
        }
    }

    @Override
    public void hide() {

        //移动隐藏动画
        ObjectAnimator ani = ObjectAnimator.ofFloat(this.episodeContent, "translationX", 0, panelOffset);
        // The root stays visible until the slide-out ends and only then becomes GONE, so the
        // animation can be seen.
        ani.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                episodeRoot.setVisibility(View.GONE);
            }
        });
        ani.setDuration(animDuration).start();
        // release and the focus change run at once, not after the animation.
        presenter.release();
        //还给player焦点
        player.getCurrentPlayer().requestFocus();
    }

}

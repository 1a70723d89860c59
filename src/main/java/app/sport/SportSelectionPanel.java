/*
 * Shows a panel that slides in from the right, holding a list of sport types and a grid of items,
 * and passes clicks to a presenter. The constructor builds SportSelectionPresenterImpl, which
 * registers itself back through setPresenter. show makes the panel visible, asks the presenter for
 * data and slides the content in. hidePanel slides it out, hides the panel at the end of the
 * animation, releases the presenter and returns focus to the player. Without a data source the
 * presenter supplies empty lists and treats the type list as hidden.
 */
package app.sport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.gsyplay.BaseSpeedAndEpisodeView;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;
import com.yiqikan.tv.mobile.R;

import app.adapter.SportSelectionAdapter2;
import app.adapter.SportSelectionTypeAdapter;
import app.listener.SportSelectionProvider;
import app.util.Logger;
import util.ScreenUtils;

import java.util.List;

public class SportSelectionPanel implements SportSelectionView {
    private Context context;
    private SportSelectionAdapter2 episodeAdapter;
    private ConstraintLayout episodeAllLayout;
    private ConstraintLayout episodeContentLayout;
    private ConstraintLayout episodeContainer;
    private ConstraintLayout typeContentLayout;
    private TextView typeTitle;
    private RecyclerView typeRecycler;
    private RecyclerView episodeRecycler;
    private GridLayoutManager episodeGridManager;
    private TextView episodeTitle;
    private BaseSpeedAndEpisodeView view;
    private LinearLayoutManager typeLayoutManager;
    private SportSelectionTypeAdapter typeAdapter;
    private float typeWidth = 0f;
    private float panelWidth = 0f;
    /**
     * Animation length in milliseconds, shared by show and hidePanel.
     */
    private int animDuration = 300;
    private SportSelectionPresenter presenter;
    /**
     * Offscreen offset of the content. show sets it, and hidePanel slides back out by that same
     * distance.
     */
    private float currentTranslation = 0f;
    /**
     * Rejects a null view up front, because context and every lookup in initView come from it.
     */
    public SportSelectionPanel(BaseSpeedAndEpisodeView view){
        if(view == null){
            throw new NullPointerException("Initialization failure! view is null!");
        }
        context = view.getContext();
        this.view = view;
        presenter = new SportSelectionPresenterImpl(this);
        initView(view);
    }

    /**
     * Clicks on a type row go to the presenter by position. Long clicks do nothing.
     */
    private void setupTypeList() {

        typeAdapter = new SportSelectionTypeAdapter();
        typeLayoutManager = new LinearLayoutManager(context);
        typeRecycler.setLayoutManager(typeLayoutManager);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setListener(new SportSelectionTypeAdapter.SportSelectionListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.onTypeClicked(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Looks up the child views by id in the given view. The item grid starts at 4 columns until
     * setSpanCount changes it.
     */
    private void initView(BaseSpeedAndEpisodeView view){
        log("------------- initView -------------");
        episodeAllLayout = view.findViewById(R.id.layout_episode_all);
        episodeContentLayout = view.findViewById(R.id.layout_episode_content_all);
        typeContentLayout = view.findViewById(R.id.layout_resource_type_content);
        typeTitle = view.findViewById(R.id.layout_resource_type_title);
        typeRecycler = view.findViewById(R.id.layout_resource_type_RecyclerView);

        episodeContainer = view.findViewById(R.id.layout_episode_content);
        episodeTitle = view.findViewById(R.id.layout_episode_title);
        episodeRecycler = view.findViewById(R.id.layout_episode_RecyclerView);
        // Giving the inner container its own click listener makes it consume taps. Only taps
        // outside the content reach this hide handler.
        episodeAllLayout.setOnClickListener((l)->{onEpisodeAllClick(l);});
        episodeContainer.setOnClickListener((l)-> onContentClick(l));
        episodeAdapter = new SportSelectionAdapter2();
        episodeGridManager = new GridLayoutManager(context, 4);
        episodeRecycler.setLayoutManager(episodeGridManager);
        episodeRecycler.setAdapter(episodeAdapter);
        episodeAdapter.setListener(new SportSelectionAdapter2.SportSelectionListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.onItemClicked(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(context);
        // 98% of the shorter screen side. For example, 1080×1920 gives 1058.4, stored as a 1058 px
        // width.
        float mContentWidth = Math.min(metrics.widthPixels, metrics.heightPixels) * 0.98F;
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)episodeContainer.getLayoutParams();
        layoutParams.width = (int) mContentWidth;
        episodeContainer.setLayoutParams(layoutParams);

        log("contentWidth", mContentWidth);

        panelWidth = mContentWidth;
        typeWidth = context.getResources().getDimension(R.dimen.operation_selection_type_width);
        // Starts on the assumption that the type list is visible. show recomputes this value.
        currentTranslation = panelWidth + typeWidth;

        setupTypeList();
    }

    private void onEpisodeAllClick(View View){
        hidePanel();
    }

    private void onContentClick(View View){
        log("click scroll");
    }

    /**
     * Rebinds only the row at index after its item changed.
     */
    public void refreshEpisode(int index){
        episodeAdapter.notifyItemChanged(index);
    }

    public void log(Object... args){
        Logger.logArgs(getClass().getSimpleName(), args);
    }
    @Override
    public void showTypes(List<SportSelectionTypeItem> types) {
        typeAdapter.setItems(types);
    }
    public void setEpisodes(List<SportSelectionItem> items){
        showItems(items);
    }
    public void refreshType(int index){
        typeAdapter.notifyItemChanged(index);
    }

    /**
     * The layout is made visible before the slide so the animation can be seen. If the type list
     * is hidden, the start offset is panelWidth alone; otherwise typeWidth is added. For example,
     * 1058 + 200 = 1258 px, animated to 0.
     */
    public void show() {
        episodeAllLayout.setVisibility(View.VISIBLE);
        presenter.refreshData(true);
        if(presenter.isTypeListHidden()){
            currentTranslation = panelWidth;
            typeContentLayout.setVisibility(View.GONE);
        }else{
            currentTranslation = panelWidth + typeWidth;
            typeContentLayout.setVisibility(View.VISIBLE);
        }
        ObjectAnimator.ofFloat(episodeContentLayout,"translationX",currentTranslation, 0f).setDuration(animDuration).start();
    }

    public void setDataSource(SportSelectionProvider provider) {
        presenter.setDataSource(provider);
    }

    @Override
    public void setPresenter(SportSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void scrollToItem(int index) {
        episodeRecycler.scrollToPosition(index);
    }

    @Override
    public void setSpanCount(int index) {
        if(episodeGridManager != null){
            episodeGridManager.setSpanCount(index);
        }
    }


    @Override
    public void showItems(List<SportSelectionItem> items) {
        episodeAdapter.setItems(items);
        // The title is formatted with the number of items shown.
        if(episodeTitle != null && episodeTitle.getContext() != null){
            episodeTitle.setText(episodeTitle.getContext().getString(R.string.layout_episode_title, items.size()));
        }
    }

    @Override
    public void hidePanel() {
        // The panel stays visible during the slide and turns GONE only when the animation ends.
        // The presenter is released and focus moves to the player immediately, without waiting for
        // the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(episodeContentLayout,"translationX",0f, currentTranslation);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                episodeAllLayout.setVisibility(View.GONE);
            }
        });
        animator.setDuration(animDuration).start();
        presenter.release();
        view.getCurrentPlayer().requestFocus();
    }
}

/*
 * Shows a bottom popup with a movie's title, a score, genre and year line, a horizontal actor list
 * and the introduction text. The caller hands over the detail with setMovieDetail before the popup
 * is created. onCreate then looks up the views and binds that stored detail. Actor data arrives as
 * a JSON string that is parsed on an io thread and handed to the adapter on the main thread. Those
 * subscriptions sit in a CompositeDisposable that onDestroy clears. Popup height comes from
 * getMaxHeight, which setMaxHeight can override.
 */
package com.android.tvremoteime.ui.play.detail.movie.otherview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.MovieActor;
import com.android.tvremoteime.mode.MovieIntroductionActorItem;
import com.android.tvremoteime.mode.result.MovieDetail;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.yiqikan.tv.mobile.R;

import app.adapter.MovieActorAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.util.Logger;
import app.util.PopupSizeUtils;
import app.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MovieIntroductionMoreDetailView extends BottomPopupView {

    private ImageView closeButton;
    private ConstraintLayout layout;
    private ConstraintLayout actionBarLayout;
    private TextView title;
    private NestedScrollView scrollView;
    private LinearLayout contentLayout;
    private TextView contentInfo;
    private ImageView contentLine;
    private RecyclerView actorRecyclerView;
    private TextView introductionTitle;
    private TextView introduction;
    private ConstraintLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTitle;
    private LinearLayoutManager actorLayoutManager;
    private MovieActorAdapter actorAdapter;
    /**
     * -1 marks "not set"; getMaxHeight treats any value of zero or below the same way and uses the
     * default popup height instead.
     */
    private int maxHeight = -1;

    /**
     * Read only in initViews, so a detail set after onCreate has run is stored but not shown until
     * the views are bound again.
     */
    private MovieDetail movieDetail;

    /**
     * Collects the actor-loading subscriptions so dispose and onDestroy can stop a pending parse
     * from reaching the adapter.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public MovieIntroductionMoreDetailView(Context context) {
        super(context);
        log("init");
    }

    private void log(Object... arg) {
        Logger.logArgs(getClass().getSimpleName(), arg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popou_movie_introduction_more_detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        log("onCreate");

        initViews();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * clear disposes every held subscription but, unlike CompositeDisposable.dispose, leaves the
     * container usable for later subscriptions.
     */
    public void dispose() {
        disposables.clear();
    }

    private void initViews() {
        layout = findViewById(R.id.layout);

        actionBarLayout = findViewById(R.id.layout_action_bar);

        title = findViewById(com.youth.banner.R.id.title);

        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this::onCloseClick);

        scrollView = findViewById(R.id.scrollView);

        contentLayout = findViewById(R.id.layout_content);

        contentInfo = findViewById(R.id.content_info);

        actorRecyclerView = findViewById(R.id.content_recyclerView);

        contentLine = findViewById(R.id.content_line);

        introductionTitle = findViewById(R.id.content_introduction_title);

        introduction = findViewById(R.id.content_introduction);

        emptyLayout = findViewById(R.id.layout_loading_layout_empty);
        emptyImage = findViewById(R.id.layout_loading_layout_empty_image);
        emptyTitle = findViewById(R.id.layout_loading_layout_empty_title);

        initActorList();

        // The detail may have been set before the popup was created
        if (movieDetail != null) {
            bindMovieDetail(movieDetail);
        }
    }

    private void initActorList() {
        actorAdapter = new MovieActorAdapter();
        // Horizontal and not reversed, so actors run left to right in list order.
        actorLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        actorRecyclerView.setLayoutManager(actorLayoutManager);
        actorRecyclerView.setAdapter(actorAdapter);

        actorAdapter.setListener(new MovieActorAdapter.ActorClickListener() {
            @Override
            public void onActorClick(View view, int position) {
            }
        });

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The TypeToken yields the parameterised type List<MovieActor>, so Gson builds MovieActor
     * elements rather than generic maps. Malformed JSON throws inside the try, the trace is
     * printed, and null is returned.
     */
    private List<MovieActor> parseActors(String actorData) {
        List<MovieActor> actorList = null;
        try {
            TypeToken<List<MovieActor>> typeToken = new TypeToken<List<MovieActor>>() {
            };
            Type type = typeToken.getType();
            actorList = new Gson().fromJson(actorData, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actorList;
    }

    /**
     * Always returns a non-null list, which is empty when parsing failed or found no actors, so
     * the adapter never receives null from here.
     */
    private List<MovieIntroductionActorItem> toActorItems(String actorData) {
        List<MovieIntroductionActorItem> actors = new ArrayList<>();
        List<MovieActor> actorList = parseActors(actorData);
        if (!StringUtils.isListEmpty(actorList)) {
            for (MovieActor actor : actorList) {
                actors.add(new MovieIntroductionActorItem(actor));
            }
        }
        return actors;
    }

    // Parses the actor JSON in the background and fills the actor list on the main thread
    private void loadActors(MovieDetail detail) {
        String actorData = detail.getActors();
        // With no actor text nothing is scheduled and the adapter keeps whatever list it already
        // holds.
        if (StringUtils.isEmptyText(actorData)) {
            return;
        }
        // subscribeOn puts the just/map chain, and so the JSON parsing, on an io thread; observeOn
        // moves onNext to the main thread, where the adapter can be touched.
        Observable.just(actorData)
                .subscribeOn(Schedulers.io())
                .map(s -> toActorItems(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MovieIntroductionActorItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering here lets dispose cancel delivery if the popup goes away
                        // before parsing finishes.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<MovieIntroductionActorItem> movieActorItems) {
                        if (actorAdapter != null) {
                            actorAdapter.setActors(movieActorItems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Parse failures are already caught in parseActors, so only other
                        // exceptions in the chain land here, and they are just printed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds one line from score, genres and year. For example, score "8.5", classType "剧情,,爱情"
     * and year "2020" give "评分 8.5 · 剧情 · 爱情 · 2020", and the empty genre between the commas is
     * skipped.
     */
    private void setContentInfo(MovieDetail movie) {
        String scoreText = null;
        StringBuilder contentInfoText = new StringBuilder();
        if (!StringUtils.isEmptyText(movie.getScore())) {
            scoreText = "评分 " + movie.getScore();
            contentInfoText.append(scoreText);
        }
        if (!StringUtils.isEmptyText(movie.getClassType())) {
            String[] classTypes = movie.getClassType().split(",");
            for (String type : classTypes) {
                if (!StringUtils.isEmptyText(type)) {
                    contentInfoText.append(" · ");
                    contentInfoText.append(type);
                }
            }
        }
        if (!StringUtils.isEmptyText(movie.getYear())) {
            contentInfoText.append(" · ");
            contentInfoText.append(movie.getYear());
        }

        // Highlight the score part of the text
        if (scoreText != null) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(contentInfoText);
            // The score is appended first, so its text is exactly the prefix from 0 to
            // scoreText.length. For "评分 8.5" that colours characters 0 to 5 with the ornament
            // colour.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ornament_color)), 0, scoreText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentInfo.setText(spannable);
        } else {
            contentInfo.setText(contentInfoText);
        }

    }

    private void bindMovieDetail(MovieDetail detail) {
        // A null title means onCreate has not looked up the views yet; returning avoids null
        // views, and initViews binds the stored detail later.
        if (detail == null || title == null) return;
        title.setText(StringUtils.emptyIfNull(detail.getName()));
        setContentInfo(detail);
        loadActors(detail);
        introduction.setText(StringUtils.emptyIfNull(detail.getIntroduction()));

        // The empty placeholder appears only when the introduction is empty; the title, info line
        // and actors are bound regardless.
        emptyLayout.setVisibility(StringUtils.isEmptyText(detail.getIntroduction()) ? View.VISIBLE : View.GONE);
    }

    // Falls back to the default popup height when no positive max height was set
    @Override
    protected int getMaxHeight() {
        return this.maxHeight <= 0 ? PopupSizeUtils.getPopupHeight(getContext()) : this.maxHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending actor subscriptions so no result is delivered to the adapter after the
        // popup is destroyed.
        dispose();
    }

    /**
     * A value of zero or below restores the default height from PopupSizeUtils.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Only stores the detail; it is shown when initViews runs, so call this before the popup is
     * created.
     */
    public void setMovieDetail(MovieDetail movie) {
        this.movieDetail = movie;
    }
}

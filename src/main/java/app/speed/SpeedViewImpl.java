/*
 * Runs the playback-speed panel inside a BaseSpeedAndEpisodeView. The constructor finds the
 * overlay, content and list views and wires adapter clicks to a SpeedPresenterImpl it creates
 * itself. show makes the overlay visible, loads the items and slides the content in from the right
 * by contentWidth. hide slides it back out, hides the overlay when the slide ends, cancels the
 * presenter's pending work and returns focus to the player. Choosing a speed passes its list
 * position to the host through setSpeed2 and then hides the panel.
 */
package app.speed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.MovieOperationSpeedItem;
import com.android.tvremoteime.gsyplay.BaseSpeedAndEpisodeView;
import com.android.tvremoteime.manager.ToastManager;
import com.yiqikan.tv.mobile.R;

import app.adapter.MovieOperationSpeedAdapter;
import app.listener.MovieSpeedProvider;
import app.util.Logger;

import java.util.List;

public class SpeedViewImpl implements SpeedView {
    private MovieOperationSpeedAdapter adapter;
    private int animDuration;
    private BaseSpeedAndEpisodeView view;
    private Context context;
    private ConstraintLayout controlsLayout;
    private ConstraintLayout contentLayout;
    private float contentWidth;
    private RecyclerView recyclerView;
    private SpeedPresenter presenter;

    public SpeedViewImpl(BaseSpeedAndEpisodeView view) {
        this.contentWidth = 0.0f;
        this.animDuration = 200;
        // A null host fails at once with a NullPointerException, before any view lookups.
        if (view == null) {
            throw new NullPointerException("Initialization failure! view is null!");
        }
        this.context = view.getContext();
        this.view = view;
        // SpeedPresenterImpl's constructor calls setPresenter on this view, so the presenter field
        // already holds the same object when this assignment runs. It is created before initView
        // so adapter clicks have a presenter.
        this.presenter = new SpeedPresenterImpl(this);
        initView(view);
    }

    private void initView(BaseSpeedAndEpisodeView view) {
        log("------------- initView -------------");
        this.controlsLayout = view.findViewById(R.id.layout_select_speed_all);
        this.contentLayout = view.findViewById(R.id.layout_select_speed_content);
        this.recyclerView = view.findViewById(R.id.layout_select_speed_RecyclerView);
        // Tapping the overlay around the panel closes it.
        this.controlsLayout.setOnClickListener(v -> onOverlayClick(v));
        // Because the content has its own listener, it consumes taps, so taps inside the panel do
        // not fall through to the overlay and close it.
        this.contentLayout.setOnClickListener(v -> onContentClick(v));
        this.adapter = new MovieOperationSpeedAdapter();
        // The orientation value 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setListener(new MovieOperationSpeedAdapter.OnSpeedClickListener() {
            @Override
            public void onSpeedClick(View view2, int position) {
                presenter.selectItem(position);
            }

            @Override
            public void onSpeedLongClick(View view2, int position) {
            }
        });
        // The dimension resource comes back in pixels; it is the slide distance for both show and
        // hide.
        this.contentWidth = view.getContext().getResources().getDimension(R.dimen.layout_select_speed_content_width);
    }

    private void onOverlayClick(View view) {
        hide();
    }

    private void onContentClick(View view) {
        log("click scroll");
    }

    @Override
    public void onItemSelected(int index) {
        // The host receives the list position, not a speed value.
        this.view.setSpeed2(index);
        hide();
    }


    @Override
    public void notifyItemChanged(int model) {
        this.adapter.notifyItemChanged(model);
    }

    @Override
    public void showToast(String msg) {
        ToastManager.getInstance().showToast(MyApplication.getAppContext(), msg);
    }

    @Override
    public void setItems(List<MovieOperationSpeedItem> items) {
        this.adapter.setSpeeds(items);
    }

    public void log(Object... log) {
        Logger.logArgs(getClass().getSimpleName(), log);
    }

    public void show() {
        // The overlay appears before the items load and the slide starts.
        this.controlsLayout.setVisibility(View.VISIBLE);
        this.presenter.loadItems(true);
        float width = this.contentWidth;
        // translationX runs from contentWidth to 0 over animDuration (200 ms). With a width of 300
        // px, the panel starts 300 px to the right and slides to rest.
        ObjectAnimator.ofFloat(this.contentLayout, "translationX", width, 0.0f).setDuration(this.animDuration).start();


    }

    public void setModel(MovieSpeedProvider model) {
        this.presenter.setModel(model);
    }

    @Override // base.BaseView
    public void setPresenter(SpeedPresenter presenter) {
        // SpeedPresenterImpl's constructor calls this, and it replaces the presenter used for
        // clicks, loading and cancelling.
        this.presenter = presenter;
    }

    @Override // app.speed.SpeedView
    public void scrollTo(int position) {
        this.recyclerView.scrollToPosition(position);
    }

    public void hide() {
        // This is the reverse of show: from 0 to contentWidth, ending one panel width to the
        // right.
        ObjectAnimator ani = ObjectAnimator.ofFloat(this.contentLayout, "translationX", 0.0f, this.contentWidth);
        ani.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The overlay is set to GONE only once the slide has finished, so the panel stays
                // visible while it leaves.
                controlsLayout.setVisibility(View.GONE);
            }
        });
        ani.setDuration(this.animDuration).start();
        // Pending work is cancelled at once, not after the animation.
        presenter.cancelPending();
        // Focus goes back to the player so it does not stay inside the hidden panel.
        view.getCurrentPlayer().requestFocus();
    }

}

package com.android.tvremoteime.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.tvremoteime.manager.LottieAnimationManager;
import com.yiqikan.tv.mobile.R;

import mb.d_2;
import mb.e_2;
import mb.f_2;
import nb.b_2;
import nb.c_2;

/**
 * Header view for the refresh layout. It starts its loading animation on construction and keeps it
 * running. The drag and state callbacks below are empty, so its look does not follow pull progress
 * or refresh state.
 */
@SuppressLint("RestrictedApi")
public class MoviePushHeader extends  ConstraintLayout implements d_2 {

    private View headerView;

    private LottieAnimationView loadingView ;

    public MoviePushHeader(Context context) {
        super(context);
        initView(context);
    }

    public MoviePushHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoviePushHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root adds the layout into this ConstraintLayout. The view
        // returned is this view, not a separate child.
        headerView = View.inflate(context, R.layout.header_layout_movie_push,this);
        loadingView = (LottieAnimationView) headerView.findViewById(R.id.push_loading);
        // In the layout editor, only the layout is previewed and the animation is not started.
        if (isInEditMode()) {
            return ;
        }

        LottieAnimationManager.getInstance().playPageLoadingAnimation(loadingView);
    }



    @Override
    public View getView() {
        if(isInEditMode()){
            return View.inflate(getContext(),R.layout.header_layout_movie_push,this);
        }
        // Falls back to this view if inflation has not set headerView yet.
        return headerView == null ? this : headerView;
    }

    @Override
    public c_2 getSpinnerStyle() {
        return c_2.d;
    }

    @Override
    public boolean f() {
        return false;
    }

    /**
     * Left empty on purpose, because the animation runs on its own and ignores drag offsets.
     */
    @Override
    public void u(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void d(float percent, int offset, int headerHeight) {

    }

    @Override
    public void b(f_2 refreshLayout, b_2 oldState, b_2 newState) {

    }

    @Override
    public void v(e_2 kernel, int offset, int height) {

    }

    @Override
    public int q(f_2 layout, boolean success) {
        return 500;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void t(f_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void x(f_2 refreshLayout, int height, int maxDragHeight) {

    }
}

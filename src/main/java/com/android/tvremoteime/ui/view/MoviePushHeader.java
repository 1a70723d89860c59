/*
 * Pull-to-refresh header for the SmartRefreshLayout library that shows a Lottie loading animation.
 * Each constructor inflates header_layout_movie_push into this ConstraintLayout. It then passes
 * the push_loading view to LottieAnimationManager, which starts the page-loading animation once,
 * at construction, except in layout-editor preview. The refresh layout queries getView,
 * getSpinnerStyle and onFinish for this header. The drag, state and color callbacks are left
 * empty, so the header does not react to drag progress or state changes.
 */
package com.android.tvremoteime.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.tvremoteime.manager.LottieAnimationManager;
import com.yiqikan.tv.mobile.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class MoviePushHeader extends  ConstraintLayout implements RefreshHeader {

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
        // View.inflate with a parent attaches the inflated layout to that parent and returns the
        // parent, so headerView is this view itself.
        headerView = View.inflate(context, R.layout.header_layout_movie_push,this);
        loadingView = (LottieAnimationView) headerView.findViewById(R.id.push_loading);
        // In the layout editor preview the animation manager is skipped, leaving just the inflated
        // layout.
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
        return headerView == null ? this : headerView;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header fixed in front of the content instead of moving it along
        // with the drag.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int offset, int height) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The returned value is the delay in milliseconds that the refresh layout waits after a
        // finished refresh before closing the header: half a second, whether or not the refresh
        // succeeded.
        return 500;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }
}

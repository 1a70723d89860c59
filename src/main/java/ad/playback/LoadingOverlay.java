/*
 * Inflates one full-size overlay into a parent view group and switches it between loading, error,
 * empty and blank states. The constructor does all the setup: it inflates the layout, optionally
 * pins it between two anchor views, looks up every child, starts the loading animation, styles the
 * error text and wires the retry button. After that, showState makes the root visible with at most
 * one state layout shown, and hide hides the root and every state. The public calls return early
 * when no parent was given, because the views were then never looked up.
 */
package ad.playback;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.tvremoteime.bean.enums.BaseLoadingViewAllType;
import com.android.tvremoteime.manager.LottieAnimationManager;
import com.google.android.exoplayer2.util.Log;
import com.yiqikan.tv.mobile.R;

import app.dialog.DebouncedClickListener;

/**
 * Android View体系的加载/空/错误状态覆盖层。
 */
public class LoadingOverlay {
    private ConstraintLayout rootLayout;
    private ConstraintLayout loadingLayout;
    private LottieAnimationView lottieView;

    private ConstraintLayout errorLayout;
    private ImageView errorImage;
    private TextView errorTipsFirst;
    private TextView errorTipsSecond;
    private TextView retryButton;
    
    private ConstraintLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTitle;
    
    private ConstraintLayout whiteLayout;
    /**
     * -1 means no anchor; any other value is taken as the id of a view inside a ConstraintLayout
     * parent.
     */
    private int topAnchorId = -1;
    private int bottomAnchorId = -1;
    private Context context;
    /**
     * Can be replaced at any time through setRetryListener; while it is null, retry clicks do
     * nothing.
     */
    private OnRetryListener retryListener;
    
    public interface OnRetryListener {
        void onRetry();
    }

    public LoadingOverlay(ViewGroup parent) {
        initView(parent);
    }
    /**
     * The anchor ids are stored before initView runs because initView reads them while placing the
     * inflated view.
     */
    public LoadingOverlay(ViewGroup parent, int topAnchorId, int bottomAnchorId) {
        this.topAnchorId = topAnchorId;
        this.bottomAnchorId = bottomAnchorId;
        initView(parent);
    }
    
    /**
     * Hides only the four state layouts and leaves the root alone; each caller decides whether the
     * root stays visible.
     */
    private void hideStates() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        whiteLayout.setVisibility(View.GONE);
    }
    
    private void initView(ViewGroup parent){
        if (parent==null){
            return;
        }
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the match-parent params on the next lines decide its size
        // when it is added.
        View view = inflater.inflate(R.layout.activity_base_layout_loading_all, null, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        parent.addView(view, params);
        if (parent instanceof ConstraintLayout){
            // The cast relies on the ConstraintLayout parent having converted the params passed to
            // addView into its own params type.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            boolean flag = false;
            if (topAnchorId!=-1) {
                layoutParams.topToBottom = topAnchorId;
                flag = true;
            }
            if (bottomAnchorId!=-1) {
                layoutParams.bottomToBottom = bottomAnchorId;
                flag = true;
            }
            // With either anchor set, height 0 lets the constraints size the overlay, from the
            // bottom of the top anchor down to the bottom of the bottom anchor, instead of filling
            // the parent.
            if (flag){
                layoutParams.height = 0;
                view.setLayoutParams(layoutParams);
            }
        }else {
            // A parent of any other type cannot apply the anchors, so they are ignored and the
            // overlay fills the parent; only a set top anchor is logged.
            if (topAnchorId!=-1) {
                Log.e("init error", "if have topToBottom or bottomToBottom , BaseLoadingViewAllExtension parent view mush ConstraintLayout!");
            }
        }
        rootLayout = view.findViewById(R.id.layout_loading_layout_all);
        loadingLayout = view.findViewById(R.id.layout_loading_layout_loading_data);
        lottieView = view.findViewById(R.id.layout_loading_layout_loading_data_view);
        errorLayout = view.findViewById(R.id.layout_loading_layout_error);
        errorImage = view.findViewById(R.id.layout_loading_layout_error_image);
        errorTipsFirst = view.findViewById(R.id.layout_loading_layout_error_tips_1);
        errorTipsSecond = view.findViewById(R.id.layout_loading_layout_error_tips_2);
        retryButton = view.findViewById(R.id.layout_loading_layout_error_retry);
        emptyLayout = view.findViewById(R.id.layout_loading_layout_empty);
        emptyImage = view.findViewById(R.id.layout_loading_layout_empty_image);
        emptyTitle = view.findViewById(R.id.layout_loading_layout_empty_title);
        whiteLayout = view.findViewById(R.id.layout_loading_layout_white);

        LottieAnimationManager.getInstance().playPageLoadingAnimation(lottieView);
        setErrorTips();
        // The debounced wrapper sends clicks to onRetryClicked, which forwards them to whatever
        // listener is set at click time.
        retryButton.setOnClickListener(new DebouncedClickListener(this::onRetryClicked));
    }
    private void onRetryClicked(View v) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * 设置异常提示文字
     */
    private void setErrorTips() {
        if (context == null){
            return;
        }
        try {
            // The two strings are joined, and the span covers exactly the second one. For example,
            // lengths 5 and 4 colour characters 5 to 9 in the ornament colour. If anything here
            // throws, the second tips view keeps its inflated text.
            String tips1 = context.getString(R.string.layout_loading_layout_error_tips_2);
            String tips2 = context.getString(R.string.layout_loading_layout_error_tips_3);
            String allTips = tips1 + tips2;
            SpannableStringBuilder ssb = new SpannableStringBuilder(allTips);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ornament_color)),tips1.length(),tips1.length()+ tips2.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            errorTipsSecond.setText(ssb);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hide(){
        if (rootLayout == null) {
            return;
        }
        // Hides the root as well as each state, so a later show call must make the root visible
        // again, which showState does first.
        rootLayout.setVisibility(View.GONE);
        hideStates();
    }
    public void setEmptyBackgroundColor(int color) {
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.setBackgroundColor(color);
    }
    public void setEmptyTitle(String title) {
        if (emptyTitle == null) {
            return;
        }
        emptyTitle.setText(title);
    }
    public void setRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }
    public void showEmpty() {
       showState(BaseLoadingViewAllType.Empty);
    }
    /**
     * true shows the empty state; false hides the whole overlay, not just the empty layout.
     */
    public void setEmptyVisible(boolean flag){
        if (flag) {
            showEmpty();
        }else {
            hide();
        }
    }
    public void showError() {
       showState(BaseLoadingViewAllType.Error);
    }
    public void showLoading() {
       showState(BaseLoadingViewAllType.Loading);
    }
    public void showState(BaseLoadingViewAllType baseLoadingViewAllType) {
        if (rootLayout == null) {
            return;
        }
        // The root is shown and every state cleared before one state is chosen, so switching never
        // leaves two states visible. A type without a case shows the root with no state.
        rootLayout.setVisibility(View.VISIBLE);
        hideStates();
        switch (baseLoadingViewAllType){
            case Loading:
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case Error:
                errorLayout.setVisibility(View.VISIBLE);
                break;
            case Empty:
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case WhiteView:
                whiteLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    
    public void showWhiteView() {
       showState(BaseLoadingViewAllType.WhiteView);
    }

}

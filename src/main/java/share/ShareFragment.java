/*
 * Share and invite screen that shows the user's QR code and invite code over a background scaled
 * from a fixed design size. onViewCreated builds a SharePresenter, binds and resizes the views,
 * then asks the presenter for a QR code half the screen wide. The presenter calls back into
 * showQrcode and clearQrcode, and this fragment forwards its lifecycle, its hidden state and
 * button taps to the presenter. The recommend button hands the user's share text to the host
 * activity through ShareListener.
 */
package share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.MediaFileSaver;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.ui.promotionmethods.PromotionMethodsActivity;
import com.yiqikan.tv.mobile.R;

import api.ApiService;

import app.prefs.AppPreferences;

import app.network.ApiClient;

import app.dialog.DebouncedClickListener;

import util.ScreenUtils;
import app.util.StringUtils;

/**
 * 推荐页
 */
public class ShareFragment extends BaseFragment implements ShareView {
    /**
     * Recreated in each onViewCreated, so every new view gets a fresh presenter with its own QR
     * bitmap and subscriptions.
     */
    private ShareViewPresenter presenter;

    private ScrollView scrollView;
    private ConstraintLayout contentLayout;
    private ImageView backgroundImage;
    private ConstraintLayout qrcodeLayout;
    private ImageView qrcodeImage;
    private TextView inviteCodeText;
    private TextView saveQrcodeButton;
    private ConstraintLayout inviteLayout;
    private TextView inviteTipsText;
    private TextView recommendFriendsButton;

    /**
     * Reference size that the margin and size constants in adjustLayout are written in; only the
     * width sets the scale, and the height is scaled by it.
     */
    private float designWidth = 1080; // 设计稿宽度
    private float designHeight = 2339; // 设计稿高度

    /**
     * Implemented by the host activity to receive the share text; shareContent does nothing when
     * the activity does not implement it.
     */
    public interface ShareListener {

        void onShare(String content);
    }

    private void onRecommendClick(View view) {
        shareContent(MyApplication.getUser().getShareContent());
    }

    private void onSaveClick(View view) {
        presenter.saveQrcode();
    }

    private void onInviteClick(View view) {
        startPromotion();
    }

    private void startPromotion() {
        PromotionMethodsActivity.start(getActivity());
    }

    /**
     * Sets an empty argument bundle; nothing is read from it in this fragment.
     */
    public static ShareFragment newInstance() {
        ShareFragment fragment = new ShareFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化视图
        MediaFileSaver.getInstance().setContext(getContext());
        // The presenter has to exist before bindViews attaches click handlers that call it and
        // before loadQrcode is requested.
        initPresenter();
        bindViews(view);
        // The QR is requested in pixels at half the screen width; the result arrives
        // asynchronously through showQrcode, after the views are bound.
        presenter.loadQrcode(qrcodeSize());
    }

    private void bindViews(View rootView) {
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        contentLayout = (ConstraintLayout) rootView.findViewById(R.id.content_layout);
        backgroundImage = (ImageView) rootView.findViewById(R.id.image_background);
        qrcodeLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_qrcode);
        qrcodeImage = (ImageView) rootView.findViewById(R.id.image_qrcode);
        inviteCodeText = (TextView) rootView.findViewById(R.id.text_invite_code);
        saveQrcodeButton = (TextView) rootView.findViewById(R.id.save_qrcode);
        inviteLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_invite);
        inviteTipsText = (TextView) rootView.findViewById(R.id.text_invite_tips);
        recommendFriendsButton = (TextView) rootView.findViewById(R.id.recommend_friends);

        // Every touch on the scroll view goes to onScrollTouch, which consumes it.
        scrollView.setOnTouchListener((v2, event) -> onScrollTouch(v2, event));

        // Each button is wrapped in DebouncedClickListener before its handler runs.
        saveQrcodeButton.setOnClickListener(new DebouncedClickListener(v2 -> this.onSaveClick(v2)));
        recommendFriendsButton.setOnClickListener(new DebouncedClickListener(view -> this.onRecommendClick(view)));
        inviteTipsText.setOnClickListener(new DebouncedClickListener(v2 -> this.onInviteClick(v2)));

        // Runs after all views are bound, because it rewrites the layout params of most of them.
        adjustLayout();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The presenter acts only when the fragment becomes visible, checking whether the
        // logged-in user has changed.
        super.onHiddenChanged(hidden);
        // 调用presenter处理
        presenter.onVisibilityChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's onDestroy clears its subscriptions and recycles the QR bitmap, so no
        // callback should try to draw it after this.
        presenter.onDestroy();
        MediaFileSaver.getInstance().clearAllDisposables();
    }

    /**
     * 设置 presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(ShareViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showQrcode(Bitmap qrcode) {
        // A null bitmap keeps whatever image is already shown, but the invite code text is still
        // refreshed from the current user.
        if (qrcode != null) {
            qrcodeImage.setImageBitmap(qrcode);
        }
        inviteCodeText.setText(StringUtils.emptyIfNull(UserManager.getInstance().getUser().getInviteCode()));
    }

    /**
     * Used by the presenter when it detects a different user, so the previous user's code is not
     * left on screen while the new one loads.
     */
    @Override
    public void clearQrcode() {
        qrcodeImage.setImageDrawable(null);
        inviteCodeText.setText("");
    }

    /**
     * 初始化 presenter
     */
    private void initPresenter() {
        // The presenter constructor also calls setPresenter on this fragment with the same
        // instance, so the assignment below only repeats it.
        ApiClient apiClient = new ApiClient(MyApplication.getAppConfig().apiUrl2);
        api.ApiService repository = new ApiService(apiClient);
        presenter = new SharePresenter(this, repository, new AppPreferences(getContext()));
    }

    // 消费触摸事件
    private static boolean onScrollTouch(View v2, MotionEvent event) {
        // Returning true consumes the event in the scroll view's touch listener, ahead of its own
        // touch handling, so dragging does not scroll the content.
        return true;
    }

    /**
     * 分享内容
     */
    private void shareContent(String shareContent) {
        // Returns when the fragment is no longer attached, because getActivity is then null.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ShareListener) {
            ((ShareListener) getActivity()).onShare(shareContent);
        }
    }

    /**
     * Scales every size from the design width to the screen width. For a 720 px wide screen the
     * scale is 720/1080 ≈ 0.667: the background becomes 2339*0.667 ≈ 1559 px tall, the side
     * padding 65*0.667 ≈ 43 px, the QR block's top margin 825*0.667 ≈ 550 px and the QR image
     * 288*0.667 ≈ 192 px square. Each value is truncated to an int. On a 1080 px screen every
     * constant is used unchanged.
     */
    private void adjustLayout() {
        int[] dimensions = ScreenUtils.getScreenSize(getActivity());
        int width = dimensions[0];
        int height = dimensions[1];

        float scale = width / designWidth;
        float contentHeight = designHeight * scale;

        ViewGroup.LayoutParams backgroundParams = backgroundImage.getLayoutParams();
        backgroundParams.height = (int) contentHeight;
        backgroundImage.setLayoutParams(backgroundParams);

        // The casts assume each of these views sits directly in a ConstraintLayout; the cast would
        // fail if the XML parent changed.
        ViewGroup.MarginLayoutParams qrcodeParams = (ConstraintLayout.LayoutParams) qrcodeLayout.getLayoutParams();
        int padding = (int) (65 * scale);
        qrcodeParams.setMargins(padding, (int) (825 * scale), padding, 0);
        qrcodeLayout.setLayoutParams(qrcodeParams);

        ViewGroup.MarginLayoutParams qrcodeImageParams = (ConstraintLayout.LayoutParams) qrcodeImage.getLayoutParams();
        qrcodeImageParams.width = qrcodeImageParams.height = (int) (288 * scale);
        qrcodeImageParams.topMargin = (int) (35 * scale);
        qrcodeImage.setLayoutParams(qrcodeImageParams);

        ViewGroup.MarginLayoutParams saveParams = (ConstraintLayout.LayoutParams) saveQrcodeButton.getLayoutParams();
        saveParams.topMargin = (int) (20 * scale);
        saveQrcodeButton.setLayoutParams(saveParams);

        ViewGroup.MarginLayoutParams inviteLayoutParams = (ConstraintLayout.LayoutParams) inviteLayout.getLayoutParams();
        inviteLayoutParams.setMargins(padding, (int) (1405 * scale), padding, 0);
        inviteLayoutParams.height = (int) (212 * scale);
        inviteLayout.setLayoutParams(inviteLayoutParams);

        ViewGroup.MarginLayoutParams inviteTipsParams = (ConstraintLayout.LayoutParams) inviteTipsText.getLayoutParams();
        inviteTipsParams.topMargin = (int) (10 * scale);
        inviteTipsText.setLayoutParams(inviteTipsParams);

        ViewGroup.MarginLayoutParams recommendParams = (ConstraintLayout.LayoutParams) recommendFriendsButton.getLayoutParams();
        recommendParams.setMargins(0, 0, (int) (30 * scale), (int) (40 * scale));
        recommendFriendsButton.setLayoutParams(recommendParams);
    }

    /**
     * Pixel width passed to the presenter and used for both sides of the generated QR bitmap; for
     * example, 1080 px gives 540.
     */
    private int qrcodeSize() {
        return ScreenUtils.getScreenWidth(getContext()) / 2;
    }
}

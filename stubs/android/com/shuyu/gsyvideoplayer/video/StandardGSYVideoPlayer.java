// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video): shows the seek, volume and brightness feedback of touch gestures over the player; the brightness one uses getBrightnessLayoutId() (its percentage goes to a TextView with id app_video_brightness).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private TextView gestureText;
    private View brightnessView;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 shows brightness as plain text. */
    protected int getBrightnessLayoutId() {
        // Returns 0 here, so brightness shows as text, while GSYVideoPlayer returns its
        // video_brightness layout.
        return 0;
    }

    private void showGestureText(String text) {
        if (gestureText == null) {
            gestureText = new TextView(getContext());
            gestureText.setTextColor(Color.WHITE);
            gestureText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            gestureText.setBackgroundColor(Color.parseColor("#99000000"));
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            gestureText.setPadding(padding, padding / 2, padding, padding / 2);
            addView(gestureText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        gestureText.setText(text);
        gestureText.setVisibility(VISIBLE);
        gestureText.bringToFront();
    }

    private void hideGestureText() {
        if (gestureText != null) {
            gestureText.setVisibility(GONE);
        }
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        // Only the two times are shown, as text, while GSYVideoPlayer shows a dialog with an icon
        // and a progress bar.
        showGestureText(seekTime + " / " + totalTime);
    }

    @Override
    protected void dismissProgressDialog() {
        hideGestureText();
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // Just the percentage text is shown, while GSYVideoPlayer's volume dialog also has a
        // progress bar.
        showGestureText(volumePercent + "%");
    }

    @Override
    protected void dismissVolumeDialog() {
        hideGestureText();
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        String text = (int) (percent * 100) + "%";
        if (getBrightnessLayoutId() == 0) {
            showGestureText(text);
            return;
        }
        if (brightnessView == null) {
            brightnessView = inflate(getContext(), getBrightnessLayoutId(), null);
            addView(brightnessView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        View label = brightnessView.findViewById(viewId("app_video_brightness"));
        if (label instanceof TextView) {
            ((TextView) label).setText(text);
        }
        brightnessView.setVisibility(VISIBLE);
        brightnessView.bringToFront();
    }

    @Override
    protected void dismissBrightnessDialog() {
        if (brightnessView != null) {
            brightnessView.setVisibility(GONE);
        }
        hideGestureText();
    }
}

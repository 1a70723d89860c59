/*
 * Loads bundled Lottie animation files into a LottieAnimationView through a singleton. Each public
 * method builds a fixed path from a folder and a JSON name and passes it to playAnimation, which
 * does nothing for a null view, an empty path or a view in edit mode.
 */
package com.android.tvremoteime.manager;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;

import app.util.StringUtils;

public class LottieAnimationManager {
    private static LottieAnimationManager instance;

    private LottieAnimationManager() {

    }

    public static synchronized LottieAnimationManager getInstance() {
        if (instance == null) {
            instance = new LottieAnimationManager();
        }
        return instance;
    }

    /**
     * The edit-mode check keeps the layout editor preview from trying to load the animation file.
     */
    private void playAnimation(LottieAnimationView view, String subPath) {
        if (view == null) {
            return;
        }
        if (StringUtils.isEmptyText(subPath)) {
            return;
        }
        if (view.isInEditMode()) {
            return;
        }
        view.setAnimation(subPath);
    }

    public void playOnliveAnimation(LottieAnimationView view) {
        playAnimation(view,
                "lottie_channle_playing" + File.separator + "onlive.json");
    }

    public void playSpeedAnimation(LottieAnimationView view) {
        playAnimation(view,
                "lottie_speed" + File.separator + "speed.json");
    }

    public void playLoadingAnimation(LottieAnimationView view) {
        playAnimation(view,
                "lottie_loading" + File.separator + "brief_loading.json");
    }

    public void playPageLoadingAnimation(LottieAnimationView view) {
        playAnimation(view,
                "lottie_view_loading" + File.separator + "pageloading.json");
    }
}

/*
 * View contract that is given its presenter and displays about-us data.
 */
package app.aboutus;

import com.android.tvremoteime.mode.result.AboutUsResult;

import base.BaseView;

public interface AboutUsView extends BaseView<AboutUsPresenter> {

    void showAboutUs(AboutUsResult aboutUsResult);

}

package userinfo;

import base.BaseView;

import com.android.tvremoteime.mode.result.UserInfoResult;

/**
 * View for the last sign-up step; onUserInfoLoaded receives the new account's user info.
 */
public interface UserInfoView extends BaseView<UserInfoPresenter> {
    void onUserInfoLoaded(UserInfoResult result);
}

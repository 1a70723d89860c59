package userinfo;

import base.BasePresenter;

import com.android.tvremoteime.mode.request.RegisterRequest;

/**
 * Presenter for the last sign-up step (nickname and sex); register sends the filled request.
 */
public interface UserInfoPresenter extends BasePresenter {
    void register(RegisterRequest request);
}

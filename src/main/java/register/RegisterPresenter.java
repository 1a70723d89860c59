/*
 * Declares the presenter contract for registering an account from a request.
 */
package register;

import base.BasePresenter;

import com.android.tvremoteime.mode.request.RegisterRequest;

public interface RegisterPresenter extends BasePresenter {
    void register(RegisterRequest request);
}

package base;

import com.android.tvremoteime.bean.base.BaseResult;

/**
 * View side of a screen's MVP pair.
 * <p>
 * The presenter hands itself over through setPresenter or attachPresenter (two names for the same
 * step): an implementer overrides one of the two and the other one forwards to it.
 * <p>
 * The loading, error, result and toast calls that presenters make under several names all end in
 * the five canonical calls showLoadingDialog, dismissLoadingDialog, showError, showResult and
 * showToast, which BaseLoginLoadingActivity and BaseFragment carry out. A view that is neither
 * has no dialog or toast of its own, so for it they do nothing.
 */
public interface BaseView<P> {

    default void setPresenter(P presenter) {
        attachPresenter(presenter);
    }

    default void attachPresenter(P presenter) {
        setPresenter(presenter);
    }

    default void showLoadingDialog() {
    }

    default void dismissLoadingDialog() {
    }

    default void showLoading() {
        showLoadingDialog();
    }

    default void hideLoading() {
        dismissLoadingDialog();
    }

    default void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    default void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * True while the loading dialog is up.
     */
    default boolean isLoading() {
        return false;
    }

    default boolean isBusy() {
        return isLoading();
    }

    default void showError(Throwable t) {
    }

    default void showRequestError(Throwable t) {
        showError(t);
    }

    default void handleError(Throwable t) {
        showError(t);
    }

    default void showResult(BaseResult result) {
    }

    default void showResultError(BaseResult result) {
        showResult(result);
    }

    default void showFailedResult(BaseResult result) {
        showResult(result);
    }

    default void showToast(CharSequence text) {
    }

    default void showTextMessage(String text) {
        showToast(text);
    }

    default void showErrorMessage(String text) {
        showToast(text);
    }

    default void showToastResource(int resId) {
    }

    default void showSuccessToast(int resId) {
    }

    default void showMessage(int resId) {
        showToastResource(resId);
    }

    /**
     * True for a second click within the guard time of the last accepted one.
     */
    default boolean isRapidClick() {
        return false;
    }

    default boolean isFastClick() {
        return isRapidClick();
    }

    default boolean isClickThrottled() {
        return isRapidClick();
    }

    default boolean isClickBlocked() {
        return isRapidClick();
    }
}

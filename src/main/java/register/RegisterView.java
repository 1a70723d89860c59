/*
 * Screen contract for registration, adding only a message display to the base view.
 */
package register;

import base.BaseView;

public interface RegisterView extends BaseView<RegisterPresenter> {
    void showMessage(String message);
}

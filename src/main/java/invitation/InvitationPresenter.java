/*
 * Presenter contract for the invitation screen: one call loads its data.
 */
package invitation;

import base.BasePresenter;

public interface InvitationPresenter extends BasePresenter {
    void loadData();
}

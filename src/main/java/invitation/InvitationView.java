/*
 * Callbacks the invitation presenter uses to show instructions, end loading and report that the
 * user-info request finished.
 */
package invitation;

import base.BaseView;

import com.android.tvremoteime.mode.result.InvitationInstructionsResult;

import java.util.List;

public interface InvitationView extends BaseView<InvitationPresenter> {
    void showInvitations(List<InvitationInstructionsResult> invitations);
    void hideLoading();
    void onUserInfoFinished();
}

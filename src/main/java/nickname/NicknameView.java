/*
 * Screen callbacks for nickname editing; onNicknameSaved receives the newly saved name.
 */
package nickname;

import base.BaseView;

public interface NicknameView extends BaseView<NicknamePresenter> {
    public void onNicknameSaved(String nickname);
}

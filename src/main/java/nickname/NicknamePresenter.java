package nickname;

import base.BasePresenter;

/**
 * setNickname supplies the current name, and saveNickname does nothing without it.
 */
public interface NicknamePresenter extends BasePresenter {
    public void saveNickname(String nickname);
    public void setNickname(String nickname);
}

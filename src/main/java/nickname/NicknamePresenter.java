package nickname;

import base.BasePresenter;

/**
 * setNickname supplies the user id whose name is saved, and saveNickname does nothing without it.
 */
public interface NicknamePresenter extends BasePresenter {
    public void saveNickname(String nickname);
    public void setNickname(String nickname);
}

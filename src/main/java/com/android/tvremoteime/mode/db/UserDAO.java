package com.android.tvremoteime.mode.db;

public interface UserDAO {

    /**
     * Returns null when no row has this user id.
     */
    User getUserByUserId(String userId);

    /**
     * Inserts the user, or replaces the stored row with the same _id or the same user id.
     */
    void saveUserLogin(User user);

    void updateNickName(String userId, String nickName);

    void updatePwd(String userId, String password);
}

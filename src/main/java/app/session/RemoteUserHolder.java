/*
 * Pairs the values kept by RemoteUserBase with a platform RemoteUserInfo, which is either built
 * from those values or stored as given.
 */
package app.session;

import android.media.session.MediaSessionManager.RemoteUserInfo;

/**
 * Holds a platform RemoteUserInfo alongside the package name, pid and uid.
 */
final class RemoteUserHolder extends RemoteUserBase {

    final RemoteUserInfo userInfo;

    RemoteUserHolder(String info, int pid, int uid) {
        super(info, pid, uid);
        userInfo = new RemoteUserInfo(info, pid, uid);
    }

    static String packageName(RemoteUserInfo info) {
        return info.getPackageName();
    }

    /**
     * Keeps the given object as userInfo and copies its package name, pid and uid into the base
     * class.
     */
    RemoteUserHolder(RemoteUserInfo info) {
        super(info.getPackageName(), info.getPid(), info.getUid());
        userInfo = info;
    }
}

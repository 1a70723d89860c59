package app.session;

/**
 * The package name, pid and uid that identify a remote user of a media session.
 */
class RemoteUserBase {
    final String packageName;
    final int pid;
    final int uid;

    RemoteUserBase(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}

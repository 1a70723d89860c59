/*
 * Declares insert, delete, update and an owner-plus-address lookup for RemoteFileCache rows.
 */
package com.android.tvremoteime.mode.db;

import java.util.List;

public interface RemoteFileCacheDAO {

    List<Long> insert(RemoteFileCache... remoteFileCaches);

    int delete(RemoteFileCache... remoteFileCaches);

    void update(RemoteFileCache... remoteFileCaches);

    RemoteFileCache queryRemoteFileCache(String ownerId, String address);
}

/*
 * Maps remote file addresses to locally cached copies, keeping a database table and two in-memory
 * maps in PlaybackCache in step. save inserts or updates the row for an owner and address and then
 * records the entry by address and by bucket plus SHA-256; delete2 undoes both. findCache checks
 * the address map first and falls back to the database, dropping rows whose local file no longer
 * exists; getLocalPath builds on it for the path alone.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.mode.db.RemoteFileCache;
import com.android.tvremoteime.mode.db.TVLookDatabase;

import java.io.File;

import app.playback.PlaybackCache;
import app.util.StringUtils;

public class RemoteFileCacheManager {
    private static RemoteFileCacheManager instance;

    private RemoteFileCacheManager() {

    }

    public static synchronized RemoteFileCacheManager getInstance() {
        if (instance == null) {
            instance = new RemoteFileCacheManager();
        }
        return instance;
    }

    /**
     * Upserts by owner id and address: a new pair is inserted, and an existing row is rewritten
     * only when its local path differs, with its row id copied so the update hits that row. The
     * in-memory maps are refreshed either way; any exception is printed and swallowed.
     */
    public void save(RemoteFileCache cache) {
        try {
            RemoteFileCache dbCache = TVLookDatabase.getInstance().getRemoteFileCacheDAO()
                    .queryRemoteFileCache(cache.getOwnerId(), cache.getAddress());

            if (dbCache == null) {
                TVLookDatabase.getInstance().getRemoteFileCacheDAO().insert(cache);
            } else {
                if (!StringUtils.equalsString(cache.getLocalPath(), dbCache.getLocalPath())) {
                    cache.set_id(dbCache.get_id());
                    TVLookDatabase.getInstance().getRemoteFileCacheDAO().update(cache);
                }
            }

            if (!StringUtils.isEmptyText(cache.getAddress())) {
                PlaybackCache.remoteFiles.put(cache.getAddress(), cache);
            }

            if (!StringUtils.isEmptyText(cache.getSha256())) {
                // The local-file key is the bucket, treated as empty when null, followed by the
                // hash, so bucket "b" and hash "h" give "bh".
                PlaybackCache.localFiles.put(StringUtils.emptyIfNull(cache.getBucket()) + cache.getSha256(), cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes the row and both map entries, built from the same keys that save used.
     */
    public void delete2(RemoteFileCache cache) {
        try {
            TVLookDatabase.getInstance().getRemoteFileCacheDAO().delete(cache);

            if (!StringUtils.isEmptyText(cache.getAddress())) {
                PlaybackCache.remoteFiles.remove(cache.getAddress());
            }

            if (!StringUtils.isEmptyText(cache.getSha256())) {
                PlaybackCache.localFiles.remove(StringUtils.emptyIfNull(cache.getBucket()) + cache.getSha256());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty owner or address gives null, and a non-web address is returned unchanged as an already
     * local path; only web addresses go through findCache.
     */
    public String getLocalPath(String ownerId, String address) {
        if (StringUtils.isEmptyText(ownerId) || StringUtils.isEmptyText(address)) {
            return null;
        }
        if (!StringUtils.isWebUrl(address)) {
            return address;
        }

        RemoteFileCache cache = findCache(ownerId, address);
        if (cache == null || StringUtils.isEmptyText(cache.getLocalPath())) {
            return null;
        }

        return cache.getLocalPath();
    }

    /**
     * The memory lookup uses the address alone; the bucket is used only in the database query.
     */
    public RemoteFileCache findCache(String bucket, String address) {
        if (StringUtils.isEmptyText(address)) {
            return null;
        }
        RemoteFileCache dbCache = null;
        RemoteFileCache cache = PlaybackCache.remoteFiles.get(address);
        if (cache == null) {
            dbCache = TVLookDatabase.getInstance().getRemoteFileCacheDAO().queryRemoteFileCache(bucket, address);
            if (dbCache != null && !StringUtils.isEmptyText(dbCache.getLocalPath())) {
                // A row pointing to a missing file is deleted from the database and maps, so the
                // address is treated as uncached.
                if (!new File(dbCache.getLocalPath()).exists()) {
                    delete2(dbCache);
                    dbCache = null;
                }
            }

            // An empty entry marks the address as looked up, so the database is not queried again.
            PlaybackCache.remoteFiles.put(address, dbCache == null ? new RemoteFileCache() : dbCache);
            cache = dbCache;
        }

        // A placeholder or a row without a local path yields null, so callers only ever get
        // entries that have a path.
        if (cache == null || StringUtils.isEmptyText(cache.getLocalPath())) {
            return null;
        }

        return cache;
    }
}

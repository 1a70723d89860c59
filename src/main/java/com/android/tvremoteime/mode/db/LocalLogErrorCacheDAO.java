package com.android.tvremoteime.mode.db;

import java.util.List;

public interface LocalLogErrorCacheDAO {

    void create(LocalLogErrorCache localLogErrorCache);

    void delete(LocalLogErrorCache localLogErrorCache);

    /**
     * Returns at most limit rows, oldest first.
     */
    List<LocalLogErrorCache> localLogErrorList(int limit);
}

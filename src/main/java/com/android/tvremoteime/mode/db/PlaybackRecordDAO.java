/*
 * Declares storage operations on PlaybackRecord: batch insert returning Longs, batch delete
 * returning a count, update, lookup by user and idString, deletion by user and station number, and
 * full or offset/limit listing per user.
 */
package com.android.tvremoteime.mode.db;

import java.util.List;

public interface PlaybackRecordDAO {
    List<Long> insertPlaybackRecord(PlaybackRecord... items);

    int deletePlaybackRecord(PlaybackRecord... items);

    void updateItem(PlaybackRecord item);

    PlaybackRecord loadPlaybackRecordById(String userId, String idString);

    void deletePlaybackRecordByUserIdAndStationNumber(String userId, String stationNumber);

    List<PlaybackRecord> loadAllPlaybackRecords(String userId);

    List<PlaybackRecord> loadLimitPlaybackRecords(String userId, int offset, int limit);
}

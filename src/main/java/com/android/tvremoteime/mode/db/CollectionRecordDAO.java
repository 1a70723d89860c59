/*
 * Declares the storage operations for CollectionRecord: batch insert that returns row ids, batch
 * delete that returns a count, lookup by station and user, and a per-user listing.
 */
package com.android.tvremoteime.mode.db;

import java.util.List;

public interface CollectionRecordDAO {

    List<Long> insertCollectionRecord(CollectionRecord... collectionRecord);

    int deleteCollectionRecord(CollectionRecord... collectionRecord);

    CollectionRecord loadCollectionRecordById(String stationNumber, String userId);

    List<CollectionRecord> loadAllCollectionRecords(String userId);
}

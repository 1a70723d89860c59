/*
 * Exercises the DAOs of a fresh in-memory TVLookDatabase in each test, opened before the test and
 * closed after it. Each test writes rows for several users, and where relevant several types or
 * movies. It then checks that queries return only the requested user's rows, in the expected order
 * and within the expected limit. It also checks that updates and deletes touch only matching rows.
 * The helpers fill only the fields that the queries filter or sort on.
 */
package com.android.tvremoteime.mode.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.android.tvremoteime.mode.db.dao.MovieDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The per-user rules of the app's Room database, through TVLookDatabase_Impl and the DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class TVLookDatabaseTest {
    private TVLookDatabase db;

    @Before
    public void open() {
        // In memory, so nothing persists between tests; main-thread queries are allowed because
        // the DAO calls run directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TVLookDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private static User user(String userId, String token) {
        User user = new User();
        user.setUserId(userId);
        user.setToken(token);
        return user;
    }

    @Test
    public void userIsStoredOncePerUserIdAndUpdatedByUserId() {
        UserDAO dao = db.getUserDAO();
        // Saving user "7" twice must leave one row holding the later token "t2"; user "8" then
        // shows that the nickname and password updates reach only the given userId.
        dao.saveUserLogin(user("7", "t1"));
        dao.saveUserLogin(user("7", "t2"));
        dao.saveUserLogin(user("8", "t3"));
        dao.updateNickName("7", "nick");
        dao.updatePwd("7", "md5");

        User stored = dao.getUserByUserId("7");
        assertEquals("t2", stored.getToken());
        assertEquals("nick", stored.getNickName());
        assertEquals("md5", stored.getPassword());
        assertNull(dao.getUserByUserId("8").getNickName());
        // An unknown userId gives null rather than an empty user.
        assertNull(dao.getUserByUserId("9"));

        // a row loaded and saved again keeps its id and is replaced, not added
        stored.setVipLevel(2);
        dao.saveUserLogin(stored);
        // Reading back vipLevel 2 shows that the whole loaded object was written again, not only
        // its login fields.
        assertEquals(2, dao.getUserByUserId("7").getVipLevel());
        assertEquals(stored.get_id(), dao.getUserByUserId("7").get_id());
    }

    @Test
    public void searchHistoryIsKeptPerUserAndTypeNewestTenFirst() {
        SearchHistoryDAO dao = db.getSearchHistoryDAO();
        // Twelve searches, k0 to k11, at times 1000 to 1011: newest first, the list of ten runs
        // from k11 down to k2, and k0 and k1 fall outside it.
        for (int i = 0; i < 12; i++) {
            dao.insert(search("a", 1, "k" + i, 1000 + i));
        }
        // A row for another user and one for another source type, neither of which may appear in
        // the lists for user "a" and type 1.
        dao.insert(search("b", 1, "other user", 5000));
        dao.insert(search("a", 2, "other type", 5000));

        List<SearchHistory> list = dao.loadSearchHistoryByUserIdAndType("a", 1);
        assertEquals(10, list.size());
        assertEquals("k11", list.get(0).getSearchKey());
        assertEquals("k2", list.get(9).getSearchKey());

        // searching a key again updates its row and moves it to the top
        SearchHistory again = dao.loadSearchHistoryByUserIdAndTypeAndSearchKey("a", 1, "k0");
        // 9000 is above every other time, so after the update k0, which was outside the top ten,
        // comes first.
        again.setUpdateTime(9000);
        dao.update(again);
        assertEquals("k0", dao.loadSearchHistoryByUserIdAndType("a", 1).get(0).getSearchKey());
        // The key lookup is scoped to the user: "b" never searched k0.
        assertNull(dao.loadSearchHistoryByUserIdAndTypeAndSearchKey("b", 1, "k0"));

        // Deleting by user and type leaves b/1 and a/2 alone, as the last two counts show.
        dao.deleteSearchHistoryByUserIdAndType("a", 1);
        assertEquals(0, dao.loadSearchHistoryByUserIdAndType("a", 1).size());
        assertEquals(1, dao.loadSearchHistoryByUserIdAndType("b", 1).size());
        assertEquals(1, dao.loadSearchHistoryByUserIdAndType("a", 2).size());
    }

    private static SearchHistory search(String userId, int type, String key, long time) {
        SearchHistory history = new SearchHistory();
        history.setUserId(userId);
        history.setSourceType(type);
        history.setSearchKey(key);
        history.setUpdateTime(time);
        return history;
    }

    @Test
    public void playRecordsAndProgressArePerUserNewestFirst() {
        PlaybackRecordDAO records = db.getPlaybackRecordDAO();
        // User "a" has three records, at times 100, 300 and 200, so newest first puts cctv5 (300)
        // at the head; "b"'s cctv1 stays out of "a"'s list.
        records.insertPlaybackRecord(record("a", "cctv1", 0, 100), record("a", "cctv5", 0, 300),
                record("a", "m1", 1, 200), record("b", "cctv1", 0, 400));

        List<PlaybackRecord> all = records.loadAllPlaybackRecords("a");
        assertEquals(3, all.size());
        assertEquals("cctv5", all.get(0).getStationNumber());
        // With these arguments the limited query returns a single row of the same list.
        assertEquals(1, records.loadLimitPlaybackRecords("a", 0, 1).size());

        // The lookup is by station number and user, so it returns "a"'s cctv1 at time 100, not
        // "b"'s at 400.
        PlaybackRecord channel = records.loadPlaybackRecordById("cctv1", "a");
        assertEquals(100, channel.getUpdateTime());
        channel.setUpdateTime(500);
        // Time 500 moves cctv1 to the top, and the count staying at 3 shows that updateItem
        // changed the row rather than adding one.
        records.updateItem(channel);
        assertEquals("cctv1", records.loadAllPlaybackRecords("a").get(0).getStationNumber());
        assertEquals(3, records.loadAllPlaybackRecords("a").size());

        // Deleting "a"'s cctv1 leaves "b"'s row with the same station number intact.
        records.deletePlaybackRecordByUserIdAndStationNumber("a", "cctv1");
        assertNull(records.loadPlaybackRecordById("cctv1", "a"));
        assertEquals(400, records.loadPlaybackRecordById("cctv1", "b").getUpdateTime());

        MoviePlaybackProgressDAO progress = db.getMoviePlaybackProgressDAO();
        // Two episodes of m1 for "a", at times 100 and 200: the last-progress query returns 第2集
        // and ignores "b"'s later 第3集 at time 300.
        progress.insertItem(progress("a", "m1", "第1集", 10, 100));
        progress.insertItem(progress("a", "m1", "第2集", 20, 200));
        progress.insertItem(progress("b", "m1", "第3集", 30, 300));
        assertEquals("第2集", progress.loadLastMoviePlaybackProgress("a", "m1").getResourceChildName());
        // The exact lookup matches user, movie, line name and episode; the line name is the fixed
        // "线路1" set by the helper.
        assertEquals(10, progress.loadMoviePlaybackProgress("a", "m1", "线路1", "第1集").getCurrentPosition());
        // A movie with no progress gives null.
        assertNull(progress.loadLastMoviePlaybackProgress("a", "m2"));
    }

    private static PlaybackRecord record(String userId, String station, int type, long time) {
        PlaybackRecord record = new PlaybackRecord();
        record.setUserId(userId);
        record.setStationNumber(station);
        record.setPlaybackType(type);
        record.setUpdateTime(time);
        return record;
    }

    private static MoviePlaybackProgress progress(String userId, String movieId, String episode, long position, long time) {
        MoviePlaybackProgress item = new MoviePlaybackProgress();
        item.setUserId(userId);
        item.setMovieId(movieId);
        item.setResourceTypeName("线路1");
        item.setResourceChildName(episode);
        item.setCurrentPosition(position);
        item.setUpdateTime(time);
        return item;
    }

    @Test
    public void cachedMoviesFollowTheUserAndErrorLogsGoOutOldestFirst() {
        MovieDAO movies = db.getMovieDAO();
        // Two public movies, only one of them cached, so the cached query for the public user
        // counts 1; m3 belongs to "7".
        movies.insertMovie(movie("_public_user_", "m1", 1));
        movies.insertMovie(movie("_public_user_", "m2", 0));
        movies.insertMovie(movie("7", "m3", 1));
        assertEquals(1, movies.loadMoviesByUserIdAndIsHaveCached("_public_user_", 1).size());

        Movie m2 = movies.loadMoviesByUserIdAndMovieId("_public_user_", "m2").get(0);
        // Once m2 is marked cached and every public row is moved to "7", that user has three
        // cached movies and the public user has none.
        m2.setIsHaveCached(1);
        movies.updateMovie(m2);
        movies.updateMovieUserIdByUserId("_public_user_", "7");
        assertEquals(3, movies.loadMoviesByUserIdAndIsHaveCached("7", 1).size());
        assertEquals(0, movies.loadMoviesByUserIdAndIsHaveCached("_public_user_", 1).size());

        LocalLogErrorCacheDAO logs = db.getLocalLogErrorCacheDAO();
        // Titles e0, e1 and e2 get times 100, 99 and 98, so oldest first is e2, e1, then e0.
        for (int i = 0; i < 3; i++) {
            LocalLogErrorCache log = new LocalLogErrorCache();
            log.setTitle("e" + i);
            log.setUpdateTime(100 - i);
            logs.create(log);
        }
        // The argument caps the page size: 2 returns only the two oldest logs.
        List<LocalLogErrorCache> page = logs.localLogErrorList(2);
        assertEquals("e2", page.get(0).getTitle());
        assertEquals("e1", page.get(1).getTitle());
        // Deleting that page leaves only e0, the newest log.
        for (LocalLogErrorCache log : page) {
            logs.delete(log);
        }
        assertEquals("e0", logs.localLogErrorList(100).get(0).getTitle());
        assertEquals(1, logs.localLogErrorList(100).size());
    }

    private static Movie movie(String userId, String movieId, int cached) {
        Movie movie = new Movie();
        movie.setUserId(userId);
        movie.setMovieId(movieId);
        movie.setIsHaveCached(cached);
        return movie;
    }
}

/*
 * Checks that a push id is stored once and that the push database passes schema validation when
 * reopened. The same record is inserted twice, and the file's user_version is then reset to 0
 * through raw SQLite. PushDatabase.build opens it again and must find one p1 row, no p2 row and
 * version 5. All DAO calls run on one executor thread, off the main thread.
 */
package com.ixvimex.portfolio.push;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class PushDatabaseTest {
    @Test
    public void aPushIdIsRecordedOnceAndTheSchemaValidates() throws Exception {
        ExecutorService io = Executors.newSingleThreadExecutor();
        PushDatabase db = PushDatabase.build(RuntimeEnvironment.getApplication());
        NotificationHistory history = new NotificationHistory();
        history.push_id = "p1";
        history.timestamp = 100;
        io.submit(() -> {
            db.pushRegisterDao().insert(history);
            // The second insert of the same push id must not add a row, which the count of 1 below
            // confirms.
            db.pushRegisterDao().insert(history);
        }).get();
        // The file path is read before close, since the helper cannot be used once the database is
        // closed.
        String path = db.getOpenHelper().getWritableDatabase().getPath();
        db.close();
        // user_version 0 over existing tables sends the next open through Room's schema validation.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        raw.setVersion(0);
        raw.close();
        PushDatabase reopened = PushDatabase.build(RuntimeEnvironment.getApplication());
        assertEquals(1, (int) io.submit(() -> reopened.pushRegisterDao().countByPushId("p1")).get());
        assertEquals(0, (int) io.submit(() -> reopened.pushRegisterDao().countByPushId("p2")).get());
        // After the reopen, the version is back at 5.
        assertEquals(5, (int) io.submit(() -> reopened.getOpenHelper().getWritableDatabase().getVersion()).get());
        reopened.close();
        io.shutdown();
    }
}

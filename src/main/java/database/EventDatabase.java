package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.model.EventRecord2;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite storage for event buffering and day-based static data.
 */
public class EventDatabase extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade on existing installs; lowering it runs onDowngrade, which drops
     * both tables and every stored row.
     */
    public static final int DATABASE_VERSION = 3;
    public SQLiteDatabase database;

    /**
     * Builds the helper with the default SDK database name.
     *
     * @param context application context
     */
    public EventDatabase(Context context) {
        super(context, "yc_base_oversea_sdk.db", null, DATABASE_VERSION);
    }

    /**
     * Volatile is required for the double-checked locking below, so other threads never see a
     * partly built instance.
     */
    public static volatile EventDatabase instance;

    /**
     * Returns the shared database helper instance.
     *
     * @param context application context
     * @return shared database helper
     */
    public static EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls return this instance
                    // and ignore their argument.
                    instance = new EventDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the pending event table and day-based static table.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // Rows with event_status <= 0 count as pending. 1 is set by updateEventStatus, and 2 is
        // reset to 0 by initStaticRecords. event_unique 1 allows only one row per event_key.
        String sql = "CREATE TABLE IF NOT EXISTS yc_event " +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "event_key TEXT NOT NULL ," +
                "event_ext TEXT ," +
                "event_unique INTEGER NOT NULL DEFAULT 0," +
                "event_status INTEGER NOT NULL DEFAULT 0," +
                "event_ts LONG NOT NULL DEFAULT 0" + ")";
        database.execSQL(sql);
        // Rows are looked up by static_key; initStaticRecords seeds the "arpu" and "coin" rows.
        sql = "CREATE TABLE IF NOT EXISTS yc_static " +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "static_key TEXT NOT NULL," +
                "static_day TEXT," +
                "static_num LONG NOT NULL DEFAULT 0," +
                "static_bid DOUBLE NOT NULL DEFAULT 0," +
                "static_coin LONG NOT NULL DEFAULT 0," +
                "static_ts LONG NOT NULL DEFAULT 0" + ")";
        database.execSQL(sql);
    }

    /**
     * Recreates tables when the database version regresses.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade discards all buffered events and static values before recreating empty
        // tables.
        db.execSQL("DROP TABLE IF EXISTS yc_event;");
        db.execSQL("DROP TABLE IF EXISTS yc_static;");
        onCreate(db);
    }

    /**
     * Applies schema upgrades and migrates the static table when needed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS leaves existing tables alone, so this only adds tables that
        // are missing.
        onCreate(db);
        // The column is added only when coming from version 2. The exception is swallowed so a
        // column that already exists does not abort the upgrade.
        if (oldVersion == 2) {
            try {
                db.execSQL("ALTER TABLE yc_static ADD COLUMN static_coin LONG NOT NULL DEFAULT 0");
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Resets events with status 2 back to pending and creates the
     * {@code arpu} and {@code coin} static rows when they are missing.
     */
    public void initStaticRecords() {
        ContentValues values = new ContentValues();
        values.put("event_status", 0);
        // Rows left at status 2 return to pending so getPendingEvents picks them up again.
        getWritableDatabase().update("yc_event", values, "event_status = 2", null);
        String tempSql = "static_key = ?";
        Cursor cursor = getReadableDatabase().query("yc_static", null, tempSql, new String[]{"arpu"}, null, null, null);
        // Seeding only when no row matches keeps repeated calls from adding duplicate keys.
        if (cursor.getCount() == 0) {
            values = new ContentValues();
            values.put("static_key", "arpu");
            values.put("static_ts", System.currentTimeMillis());
            values.put("static_bid", 0);
            getWritableDatabase().insert("yc_static", null, values);
        }

        cursor.close();
        cursor = getReadableDatabase().query("yc_static", null, tempSql, new String[]{"coin"}, null, null, null);
        if (cursor.getCount() == 0) {
            values = new ContentValues();
            values.put("static_key", "coin");
            values.put("static_ts", System.currentTimeMillis());
            values.put("static_coin", 0);
            getWritableDatabase().insert("yc_static", null, values);
        }
        cursor.close();
    }

    /**
     * Closes the open connection so pending writes reach the file; the next call reopens it.
     */
    public void flush() {
        close();
    }

    /**
     * Returns the timestamp of the first stored event with the given key.
     *
     * @param event event key
     * @return event timestamp or {@code 0} when absent
     */
    public long getEventTimestamp(String event) {
        // There is no ORDER BY, so with limit "1" the row returned is whichever one SQLite yields
        // first for the key.
        try (Cursor cursor = getReadableDatabase().query("yc_event", null, "event_key = ?", new String[]{event}, null, null, null, "1")) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex("event_ts"));
            }
        }
        return 0;
    }

    /**
     * Returns stored events whose status is not above {@code 0}.
     *
     * @param limit maximum rows to return
     * @return pending persisted events
     */
    public List<EventRecord2> getPendingEvents(int limit) {
        List<EventRecord2> events = new ArrayList<>();
        // "<= 0" also matches negative statuses. There is no ORDER BY, so the rows chosen under
        // the limit are in SQLite's order.
        try (Cursor cursor = getReadableDatabase().query("yc_event", null, "event_status <= 0", null, null, null, null, "" + limit)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String key = cursor.getString(cursor.getColumnIndex("event_key"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("event_ts"));
                    String tag = cursor.getString(cursor.getColumnIndex("event_ext"));
                    int isUnique = cursor.getInt(cursor.getColumnIndex("event_unique"));
                    int status = cursor.getInt(cursor.getColumnIndex("event_status"));
                    EventRecord2 event = new EventRecord2();
                    event.setEventId(id);
                    event.setKey(key);
                    event.setTimestamp(timestamp);
                    event.setUnique(isUnique);
                    event.setStatus(status);
                    //为空时设置为 null
                    event.setExt(TextUtils.isEmpty(tag) ? null : JSON.parseObject(tag));
                    events.add(event);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // If a row fails, for example on bad ext JSON, the rows collected before it are still
            // returned.
            e.printStackTrace();
        }
        return events;
    }

    /**
     * Persists a new event into the pending queue.
     *
     * @param event event row
     * @return {@code true} when saved successfully
     */
    public boolean insertEvent(EventRecord2 event) {
        // The duplicate check looks at rows with any status, so a unique key that is still stored
        // blocks new inserts.
        if (event.getUnique() == 1) {
            try (Cursor cursor = getReadableDatabase().query("yc_event", null, "event_key = ?", new String[]{event.getKey()}, null, null, null)) {
                if (cursor.getCount() > 0) {
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(event.getKey())) {
            return false;
        }
        //确保时间戳是最新的
        event.setTimestamp(System.currentTimeMillis());
        try {
            ContentValues values = new ContentValues();
            values.put("event_key", event.getKey());
            if (event.getExt() != null) {
                values.put("event_ext", event.getExt().toJSONString());
            }
            values.put("event_ts", event.getTimestamp());
            values.put("event_status", event.getStatus());
            values.put("event_unique", event.getUnique());
            getWritableDatabase().insert("yc_event", null, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Updates the persisted status for a list of events.
     *
     * <p>With status {@code 1}, non-unique events are deleted instead of updated.
     * Events without an id are skipped.</p>
     *
     * @param listEvents events to update
     * @param status     new status code
     */
    public void updateEventStatus(List<EventRecord2> listEvents, int status) {
        // All deletes and updates share one transaction; an exception rolls back the whole batch.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("event_status", status);
        try {
            db.beginTransaction();
            for (EventRecord2 listEvent : listEvents) {
                // An id of 0 means the record was never read back from the table, so there is no
                // row to change.
                if (listEvent.getEventId() == 0) {
                    continue;
                }
                // Unique events are kept with status 1 rather than deleted, so insertEvent keeps
                // rejecting their key.
                if (status == 1 && listEvent.getUnique() != 1) {
                    //状态为 1 且非唯一类型，直接删除
                    String whereClause = "_id = ?";
                    String[] whereArgs = {String.valueOf(listEvent.getEventId())};
                    db.delete("yc_event", whereClause, whereArgs);
                } else {
                    //更新状态
                    String whereClause = "_id = ?";
                    String[] whereArgs = {String.valueOf(listEvent.getEventId())};
                    db.update("yc_event", values, whereClause, whereArgs);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}

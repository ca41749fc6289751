package com.dorrezo.space.common.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.dorrezo.space.code.ErrorLogger;
import com.dorrezo.space.common.BaseConstants;
import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.ModuleManager;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.ReferrerManager;
import com.dorrezo.space.common.util.SQLUtils;
import com.dorrezo.space.common.util.log.DevLog;

import org.json.JSONArray;

public class SdkProvider extends ContentProvider {
    public static final String TAG = SdkProvider.class.getSimpleName();
    /**
     * Filled in onCreate with one wildcard pattern; until then every match returns NO_MATCH.
     */
    private final UriMatcher mRriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getUri(Context context, String tableName) {
        String authority = context.getPackageName() + BaseConstants.URI_AUTHORITY;
        Uri.Builder builder = Uri.parse("content://" + authority).buildUpon();
        return builder.appendPath(tableName).build();
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        Bundle result = null;
        try {
            // Opened before the switch, so even an unknown method opens the database.
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            switch (method) {
                case BaseConstants.METHOD_EXEC:
                    result = execSQL(db, arg, extras);
                    break;
                case BaseConstants.METHOD_INSERT_OR_UPDATE:
                    result = insertOrUpdate(db, arg, extras);
                    break;
                case BaseConstants.METHOD_INSERT_OR_UPDATE_MULTIPLE:
                    result = insertOrUpdateMultiple(db, arg, extras);
                    break;
                case BaseConstants.METHOD_EXEC_SQLS:
                    result = execSQLS(db, arg, extras);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder().append(TAG).append(", call error: "));
        }

        return result;
    }


    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return -1;
        }
        try {
            int uriType = mRriMatcher.match(uri);
            if (uriType == BaseConstants.MATCHER_CODE) {
                String tableName = uri.getPathSegments().get(0);
                if (tableName != null) {
                    // SQLite deletes all rows for a null clause too but then reports no count; "1"
                    // matches every row and returns the real number deleted.
                    if (selection == null) {
                        selection = "1";
                    }
                    SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
                    // endTransaction in the finally block rolls back unless
                    // setTransactionSuccessful was reached.
                    db.beginTransaction();
                    try {
                        int deletedCount = db.delete(tableName, selection, selectionArgs);
                        DevLog.logI(TAG + ", Deleted " + deletedCount + " records from " + tableName);
                        db.setTransactionSuccessful();
                        return deletedCount;
                    } finally {
                        db.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder().append(TAG).append(", delete error: "));
        }
        return -1;
    }

    @Override
    public String getType(Uri uri) {
        try {
            Context context = getContext();
            if (context != null) {
                String authority = context.getPackageName() + BaseConstants.URI_AUTHORITY;
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + authority + ".item";
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder().append(TAG).append(", getType error: "));
        }
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        DevLog.logD(TAG + ", Method DatabaseContentProvider.insert is called");
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            int uriType = mRriMatcher.match(uri);
            if (uriType == BaseConstants.MATCHER_CODE) {
                String tableName = uri.getPathSegments().get(0);
                if (tableName != null) {
                    SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
                    long id = db.insert(tableName, null, values);
                    DevLog.logI(TAG + ", insert table to " + tableName + ", " + values);
                    if (id > 0) {
                        Uri newUri = ContentUris.withAppendedId(uri, id);
                        getContext().getContentResolver().notifyChange(newUri, null);
                        return newUri;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder().append(TAG).append(", insert error: "));
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            ExecutorUtils.execute(() -> {
                try {
                    LifeCycleManager.registerLifecycleCallback(ContextUtils.getApplication());
                } catch (Throwable e) {
                    DevLog.logE(TAG + " registerLifecycleCallback failed" + ", " + e.getMessage());
                }
                try {
                    DeviceIdsManager.getInstance().prepareIds(context);
                } catch (Throwable e) {
                    DevLog.logE(TAG + " DeviceIdsManager prepareIds failed" + ", " + e.getMessage());
                }

                try {
                    ModuleManager.getInstance().install(context);
                } catch (Throwable e) {
                    DevLog.logE(TAG + " ModuleManager install failed" + ", " + e.getMessage());
                }

                try {
                    ReferrerManager.getInstance().getReferrer(context);
                } catch (Throwable e) {
                    DevLog.logE(TAG + " ModuleManager install failed" + ", " + e.getMessage());
                }
            });
            String authority = context.getPackageName() + BaseConstants.URI_AUTHORITY;
            // The * pattern matches exactly one path segment, so a bare authority or a path such
            // as a/b does not match.
            mRriMatcher.addURI(authority, "*", BaseConstants.MATCHER_CODE);
            return true;
        } else {
            DevLog.logE(TAG + ", Could not add uri match because context is null");
            return false;
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        try {
            Cursor cursor;
            Context context = getContext();
            if (context == null) {
                return null;
            }
            int uriType = mRriMatcher.match(uri);
            cursor = null;
            if (uriType == BaseConstants.MATCHER_CODE) {
                String tableName = uri.getPathSegments().get(0);
                if (tableName != null) {
                    SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
                    cursor = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                }
            }
            return cursor;
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder().append(TAG).append(", query error: "));
        }
        return null;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return -1;
        }
        try {
            int uriType = mRriMatcher.match(uri);
            if (uriType == BaseConstants.MATCHER_CODE) {
                String tableName = uri.getPathSegments().get(0);
                if (tableName != null) {
                    SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
                    db.beginTransaction();
                    try {
                        int updateCount = db.update(tableName, values, selection, selectionArgs);
                        db.setTransactionSuccessful();
                        return updateCount;
                    } finally {
                        db.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder().append(TAG).append(", update error: "));
        }
        return -1;
    }


    /**
     * Runs one statement; any SQL error propagates to call, which logs it and returns null instead
     * of code 0.
     */
    private Bundle execSQL(SQLiteDatabase db, String sql, Bundle extras) {
        db.execSQL(sql);
        Bundle result = new Bundle(1);
        result.putInt("code", 0);
        return result;
    }

    /**
     * Tries an insert that ignores conflicts; when it returns -1 the same values are applied by
     * UPDATE with sqlCondition as the WHERE clause. For example, a row whose unique key already
     * exists gives id -1, then the update runs and affected holds its row count. A missing
     * sqlCondition means a null WHERE clause, so the update touches every row. Null extras write
     * nothing and return id 0, affected 0.
     */
    private Bundle insertOrUpdate(SQLiteDatabase db, String tableName, Bundle extras) {
        long id = 0;
        int affected = 0;
        if (extras != null) {
            String sqlCondition = null;
            if (extras.containsKey(BaseConstants.SQL_CONDITION)) {
                sqlCondition = extras.getString(BaseConstants.SQL_CONDITION);
                // Removed before conversion so the condition string is not passed to
                // getContentValues as a column.
                extras.remove(BaseConstants.SQL_CONDITION);
            }
            ContentValues contentValues = SQLUtils.getContentValues(extras);
            id = db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
            if (id == -1) {
                affected = db.update(tableName, contentValues, sqlCondition, null);
            }
        }
        Bundle result = new Bundle(2);
        result.putLong("id", id);
        result.putInt("affected", affected);
        return result;
    }


    /**
     * Rows are read from keys "0" up to size-1, each holding a row Bundle; a missing or non-Bundle
     * key is skipped, so keys 0, 1 and 2 process three rows. Each row follows insertOrUpdate's
     * rule, all inside one transaction. Null extras throw into call, which returns null.
     */
    private Bundle insertOrUpdateMultiple(SQLiteDatabase db, String tableName, Bundle extras) {
        try {
            db.beginTransaction();
            int size = extras.size();
            for (int index = 0; index < size; index++) {
                Bundle item = extras.getBundle(String.valueOf(index));
                if (item != null) {
                    String sqlCondition = null;
                    if (item.containsKey(BaseConstants.SQL_CONDITION)) {
                        sqlCondition = item.getString(BaseConstants.SQL_CONDITION);
                        item.remove(BaseConstants.SQL_CONDITION);
                    }
                    ContentValues contentValues = SQLUtils.getContentValues(item);
                    long id = db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
                    if (id == -1) {
                        db.update(tableName, contentValues, sqlCondition, null);
                    }
                }
            }
            // Reached only if every row succeeded; otherwise endTransaction rolls all rows back
            // and the exception reaches call.
            db.setTransactionSuccessful();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ignored) {

            }

        }
        Bundle result = new Bundle(1);
        result.putInt("code", 0);
        return result;
    }

    /**
     * value is a JSON array of SQL strings run in order without a transaction, so statements
     * before a failing one stay applied. A parse or SQL error returns null rather than code 0.
     */
    private Bundle execSQLS(SQLiteDatabase db, String value, Bundle extras) {
        try {
            JSONArray array = new JSONArray(value);
            int count = array.length();
            for (int index = 0; index < count; index++) {
                String sql = array.optString(index);
                db.execSQL(sql);
            }
            Bundle result = new Bundle(1);
            result.putInt("code", 0);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * One helper per process, created with the first Context passed in; write-ahead logging lets
     * readers proceed while a write is in progress.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public static DatabaseHelper instance;

        /**
         * The class lock guards creation, so concurrent first calls build only one helper.
         */
        public static DatabaseHelper getInstance(Context context) {
            synchronized (DatabaseHelper.class) {
                synchronized (DatabaseHelper.class) {
                    if (instance == null) {
                        instance = new DatabaseHelper(context);
                    }
                }
                return instance;
            }
        }

        public DatabaseHelper(Context context) {
            super(context, BaseConstants.DB_NAME, null, BaseConstants.DB_VERSION);
            setWriteAheadLoggingEnabled(true);
        }

        /**
         * No tables are created here; they exist only once SQL sent through call (execSQL or
         * execSQLS) creates them.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        /**
         * An empty upgrade handler leaves existing tables untouched when DB_VERSION rises.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        /**
         * Overriding with an empty body replaces SQLiteOpenHelper's default, which throws when the
         * version decreases.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }


}

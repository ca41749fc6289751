package com.dorrezo.space.common.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

/**
 * Moves values between Bundles, ContentValues and cursors by their type.
 */
public class SQLUtils {
    public static ContentValues getContentValues(Bundle bundle) {
        ContentValues values = new ContentValues();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                putObject(values, key, bundle.get(key));
            }
        }
        return values;
    }

    public static Object getCursorValue(int type, Cursor cursor, int index) {
        switch (type) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return null;
        }
    }

    public static void putObject(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, String.valueOf(value));
        }
    }
}

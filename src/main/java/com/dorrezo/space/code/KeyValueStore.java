package com.dorrezo.space.code;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrezo.space.common.provider.SdkProvider;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.IOUtils;
import com.dorrezo.space.common.util.SQLUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于 SQLite 的键值对存储基类（KeyValueStore）。
 * 在构造时传入表名并创建该表（若不存在），以 key-value 形式支持 put、get、remove、getKeys。
 * 存储类通过继承该类并提供不同表名即可获得独立的持久化键值容器。
 * <p>
 * 子类通过 {@link #getTableName()} 提供 provider 路径，完成对应存储的查询与操作。
 * </p>
 */
public abstract class KeyValueStore extends SdkProvider {
    /** 日志前缀标记 */
    public static final String tableName = "\u02bb\u02bc\u02bf\u02c9";

    /** 内存中的键值缓存，key 为 KEY 列字符串，value 为 VALUE 列对应 Java 对象 */
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    /** 已解析对象的缓存（不入库），key 为调用方约定的对象键 */
    public final Map<String, Object> objectCache = new ConcurrentHashMap<>();

    /**
     * 子类必须实现的抽象方法，返回该存储对应的表名，用于 provider 的 URI 路径。
     *
     * @return 表名
     */
    public abstract String getTableName();

    /**
     * 通过 call("execSQL") 执行 CREATE TABLE IF NOT EXISTS 建表。
     *
     * @param providerClz 要创建的表名
     */
    public KeyValueStore(String providerClz) {
        // 构造建表 SQL：表名、KEY/VALUE 列定义
        String sql = String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "%s)"
                , providerClz
                , "KEY VARCHAR,VALUE VARCHAR");
        // The table is created through the provider's "execSQL" call on every construction. IF NOT
        // EXISTS makes repeated construction harmless. The constructor argument names the table,
        // while getTableName() supplies the provider path used by every other method.
        Context context = ContextUtils.getApplication();
        Uri baseUri = getUri(context, "execSQL");
        context.getContentResolver().call(baseUri, "execSQL", sql, null);
    }

    /**
     * 根据 key 从内存缓存 values 中取值，并将 Object 强转为调用方期望的 T 类型。
     * 对 String、int、long、float、boolean、double 先经字符串转换；其他类型直接返回缓存中的对象。
     *
     * @param key 键值对中的 key（即 KEY 列内容）
     * @param clz 期望的 Java 类型（如 String.class、int.class、long.class 等）
     * @param <T> 泛型返回类型
     * @return 转换后的值；key 不存在或转换失败时返回 null
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, Class<T> clz) {
        // Primitive class literals are converted. Boxed classes such as Integer.class fall through
        // and get the cached object cast unchanged. A missing key gives null, and so does a parse
        // failure such as "abc" read as int.class. A stored 1 read as boolean.class gives false.
        T t = null;
        if (values.containsKey(key)) {
            Object object = values.get(key);
            try {
                String str = String.valueOf(object);
                // 根据期望类型将 str 转为对应包装类/基本类型
                if (clz == String.class) {
                    object = str;
                } else if (clz == int.class) {
                    object = Integer.valueOf(str);
                } else if (clz == long.class) {
                    object = Long.valueOf(str);
                } else if (clz == float.class) {
                    object = Float.valueOf(str);
                } else if (clz == boolean.class) {
                    object = Boolean.valueOf(str);
                } else if (clz == double.class) {
                    object = Double.valueOf(str);
                }
                t = (T) object;
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder().append(tableName).append(" typeSet error: "));
            }
        }
        return t;
    }

    /**
     * 返回当前内存缓存中所有 key 的列表（来自 values 的 keySet）。
     *
     * @return keys 列表
     */
    public List<String> getKeys() {
        return new ArrayList<>(values.keySet());
    }

    /**
     * 从当前表中加载所有行到内存 values（KEY-VALUE）。
     * 通过 SdkProvider.getUri(context, getTableName()) 查询，并根据游标列类型解析 VALUE 后写入 values。
     *
     * @param context 用于查询的 Context
     */
    public void load(Context context) {
        Cursor cursor = null;
        try {
            Uri uri = getUri(context, getTableName());
            // Columns are read by projection order, KEY first and VALUE second.
            cursor = context.getContentResolver().query(uri, new String[]{"KEY", "VALUE"}, null, null, null);
            if (cursor == null) {
                return;
            }

            String[] columnNames = cursor.getColumnNames();
            // Loading only adds or overwrites cache entries. Rows with an empty key or a null
            // value are skipped, and cached keys absent from the table are kept.
            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndexOrThrow(columnNames[0]));
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // 根据列类型从游标读取 VALUE 并转为对应 Java 对象
                int columnIndex = cursor.getColumnIndexOrThrow(columnNames[1]);
                Object value = SQLUtils.getCursorValue(cursor.getType(columnIndex), cursor, columnIndex);
                if (null != value) {
                    values.put(key, value);
                }
            }
        } catch (Exception e) {
            DevLog.logW(tableName + " hashSet error: " + e.getMessage());
        } finally {
            IOUtils.close(cursor);
        }
    }

    /**
     * 按 key 从持久存储和内存缓存中删除对应键值对。
     * 若 values 中不存在该 key 则直接返回；否则删除表中 KEY=key 的行，成功后从 values 中移除。
     *
     * @param key 要删除的键值对中的 key
     */
    public void remove(String key) {
        try {
            // A key that is not cached is never deleted from the table, even if a row for it
            // exists.
            if (!values.containsKey(key)) {
                return;
            }

            String where = "KEY = ?";
            String[] selectionArgs = new String[]{key};
            Uri uri = getUri(ContextUtils.getApplication(), getTableName());
            // The cache entry is dropped only when the provider reports at least one deleted row.
            if (ContextUtils.getApplication().getContentResolver().delete(uri, where, selectionArgs) > 0) {
                values.remove(key);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder().append(tableName).append(" delete error: "));
        }
    }

    /**
     * 将键值对写入持久存储（SQLite）并同步到内存缓存 values。
     * 若 key 已存在且原值为空或与 value 相等则跳过；若 key 已存在且值不同则执行 update，否则执行 insert。
     *
     * @param key   键，存入 KEY 列
     * @param value 值，存入 VALUE 列（由 SQLUtils.putObject 处理）
     */
    public void put(String key, Object value) {
        try {
            Context appContext = ContextUtils.getApplication();
            Uri uri = getUri(appContext, getTableName());

            // The cache alone decides between insert and update. KEY has no unique constraint, so
            // a key already in the table but not yet loaded gets a second row.
            if (!values.containsKey(key)) {
                ContentValues contentValues = new ContentValues();
                SQLUtils.putObject(contentValues, "KEY", key);
                SQLUtils.putObject(contentValues, "VALUE", value);
                appContext.getContentResolver().insert(uri, contentValues);

            } else {
                Object oValue = values.get(key);
                // Equality uses the cached object's equals, so Integer 1 and Long 1 count as
                // different and cause an update.
                if (oValue == null || oValue.equals(value)) {
                    return;
                }

                ContentValues contentValues = new ContentValues();
                SQLUtils.putObject(contentValues, "KEY", key);
                SQLUtils.putObject(contentValues, "VALUE", value);
                appContext.getContentResolver().update(uri, contentValues, "KEY = ?", new String[]{key});
            }
            // The cache changes only after the provider call returns without throwing.
            values.put(key, value);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder().append(tableName).append(" set error: "));
        }
    }
}

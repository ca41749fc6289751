/*
 * Shared constants for the SDK: preference file names and keys, the database name, version and
 * table names, the method names that SdkProvider.call dispatches on, and the suffix and match code
 * used to build and recognize the provider's content URIs.
 */
package com.dorrezo.space.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public interface BaseConstants {
    String HOST = "https://s.sdkhost.example";
    String INFO_SP_NAME = "DorrezoInfo";
    String SDK_VERSION_NAME = "3.2.0";
    String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    String PERMISSION_USAGE = "android.permission.PACKAGE_USAGE_STATS";

    String SP_KEY_OKID = "okid";

    public static final String SP_NAME = "Dorrezo";
    public static final String SP_ORGANIC = "organic";
    public static final String SP_CACHE_NAME = "DorrezoCacheTime";
    String SP_KEY_CDID = "cdid";

    int DB_VERSION = 1;
    String DB_NAME = "dorrezo";
    String TABLE_NAME = "dorrezo";
    String SQL_CONDITION = "sqlCondition";
    String DOWNLOAD_TABLE_NAME = "download";
    String METHOD_EXEC = "execSQL";
    String METHOD_INSERT_OR_UPDATE = "insertOrUpdate";
    String METHOD_INSERT_OR_UPDATE_MULTIPLE = "insertOrUpdateMultiple";
    String METHOD_EXEC_SQLS = "execSQLS";
    /**
     * Appended to the host app's package name to form the provider authority, so each app gets its
     * own authority.
     */
    String URI_AUTHORITY = ".gow.database.AUTHORITY";
    /**
     * Match code the provider's UriMatcher returns for any single-segment path under that
     * authority.
     */
    int MATCHER_CODE = 1050001;

    Charset UTF_8 = StandardCharsets.UTF_8;

}

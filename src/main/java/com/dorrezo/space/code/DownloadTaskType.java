/*
 * Singleton key-value store bound to the name "download", which is passed to the superclass and
 * also returned as its table name.
 */
package com.dorrezo.space.code;

public class DownloadTaskType extends KeyValueStore {

    public static final int TYPE_DOWNLOAD = 0;

    public static final class DownloadTaskTypeHolder {
        public static final DownloadTaskType INSTANCE = new DownloadTaskType();
    }

    public DownloadTaskType() {
        super("download");
    }

    @Override
    public String getTableName() {
        return "download";
    }
}

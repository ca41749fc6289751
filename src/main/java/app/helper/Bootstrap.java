package app.helper;

import database.EventDatabase;

/**
 * 启动时恢复本地事件库：上次未完成上报的事件重新排队，补齐统计行
 */
public class Bootstrap {
    public static void start() {
        EventDatabase.getInstance(YcSdkHelper.getAppContext()).initStaticRecords();
    }
}

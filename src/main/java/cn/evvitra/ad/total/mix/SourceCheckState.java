/*
 * Static check flag and log. Each check call appends AdManagerHolder's class name and a comma to
 * checkLog and sets passed to true, so two calls leave the name twice, each followed by a comma.
 */
package cn.evvitra.ad.total.mix;

public abstract class SourceCheckState {

    public static boolean  passed;
    public static String checkLog = "";
    public static void check() {
        try {
            checkLog = checkLog + AdManagerHolder.class.getName() + ",";
            passed = true;
            EvvitraLog.log("EvvitraSourceCheckState evvitra check:");
        } catch (Exception e) {
            passed = false;
            EvvitraLog.log("EvvitraSourceCheckState evvitra Exception:" + e.getMessage());
        } catch (Throwable throwable) {
            passed = false;
            EvvitraLog.log("EvvitraSourceCheckState evvitra Throwable--------" + throwable.getMessage());
        }
    }
}

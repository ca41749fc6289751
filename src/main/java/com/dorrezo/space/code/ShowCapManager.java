/*
 * Keeps per-placement show caps in SharedPreferences under the key placementId + "CAP", stored as
 * CapInfo JSON. isOverCap and recordShow each load fresh counters, compare them against the
 * placement's unitShowLimit over a unitTimeHours window and write changes back. recordShow also
 * keeps a count of shows per local day, keyed by currentDay.
 */
package com.dorrezo.space.code;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.SPUtil;

import java.util.TimeZone;

import org.json.JSONObject;

public class ShowCapManager {

    public static CapInfo getCapInfo(String placementId) {
        SharedPreferences preferences = SPUtil.getPreferences(ContextUtils.getApplication());
        // A missing or unparsable entry yields a CapInfo of zeros, which the callers treat as an
        // unstarted window.
        String capJsonString = preferences.getString(placementId + "CAP", null);
        CapInfo capInfo = new CapInfo();
        if (!TextUtils.isEmpty(capJsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(capJsonString);
                capInfo.nowDay = jsonObject.optLong("NowDay", 0);
                capInfo.nowDayShowNumber = jsonObject.optLong("NowDayShowNumber", 0);
                capInfo.unitFirstShowTime = jsonObject.optLong("UnitFirstShowTime", 0);
                capInfo.unitTimeShowNumber = jsonObject.optLong("UnitTimeShowNumber", 0);
                capInfo.lastLoadTime = jsonObject.optLong("LastLoadTime", 0);
            } catch (Exception e) {
                ErrorLogger.logError(e, StringUtils.concat("\u02bb\u02be", " getCAPInfo error: "));
            }
        }
        return capInfo;
    }

    public static boolean isOverCap(PlacementConfig placementConfig) {
        CapInfo mCapInfo = getCapInfo(placementConfig.placementId);
        // A unitShowLimit or unitTimeHours of 0 disables the windowed cap, so the method returns
        // false.
        if (placementConfig.unitShowLimit != 0 && placementConfig.unitTimeHours != 0) {
            long unitCurrentHour = (System.currentTimeMillis() - mCapInfo.unitFirstShowTime) / (60 * 60 * 1000L);
            // Example: with a limit of 3 per 24 hours and 3 shows in a window that began 5 hours
            // ago, it is capped; if the window began 30 hours ago, the counters reset and it is
            // not capped.
            if (unitCurrentHour < placementConfig.unitTimeHours) {
                return mCapInfo.unitTimeShowNumber >= placementConfig.unitShowLimit;
            } else {
                mCapInfo.unitFirstShowTime = 0;
                mCapInfo.unitTimeShowNumber = 0;
                saveCapInfo(placementConfig.placementId, mCapInfo);
            }
        }
        return false;
    }

    public static void recordShow(PlacementConfig placementConfig) {
        CapInfo mCapInfo = getCapInfo(placementConfig.placementId);
        if (placementConfig.unitShowLimit != 0 && placementConfig.unitTimeHours != 0) {
            long unitCurrentHour = (System.currentTimeMillis() - mCapInfo.unitFirstShowTime) / (60 * 60 * 1000L);
            // An expired or never-started window (unitFirstShowTime 0 gives a huge hour count)
            // restarts now with its count at 0, so the increment below makes this the first show.
            if (unitCurrentHour >= placementConfig.unitTimeHours) {
                mCapInfo.unitFirstShowTime = System.currentTimeMillis();
                mCapInfo.unitTimeShowNumber = 0;
            }
        }

        mCapInfo.unitTimeShowNumber++;
        long nowDayShowNumber = 1;
        // Example: on the same local day a count of 4 becomes 5; on a new day the count restarts
        // at 1 and nowDay moves to today.
        if (mCapInfo.nowDay != 0 && mCapInfo.nowDay == currentDay()) {
            nowDayShowNumber = mCapInfo.nowDayShowNumber + 1;
        } else {
            mCapInfo.nowDay = currentDay();
        }
        mCapInfo.nowDayShowNumber = nowDayShowNumber;
        saveCapInfo(placementConfig.placementId, mCapInfo);
    }

    public static long currentDay() {
        // getOffset returns milliseconds, including daylight saving, so adding it to epoch
        // milliseconds gives local time.
        long zoneOffsetSeconds = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        long utcTime = System.currentTimeMillis() + zoneOffsetSeconds;
        utcTime /= 1000;
        // Truncating to whole days gives local days since the epoch; e.g. 90000 local seconds
        // becomes 86400, i.e. day 1.
        long currentTime = utcTime - utcTime % (24 * 60 * 60);
        return currentTime / (24 * 60 * 60);
    }


    public static void saveCapInfo(String placementId, CapInfo capInfo) {
        SharedPreferences preferences = SPUtil.getPreferences(ContextUtils.getApplication());
        SharedPreferences.Editor editor = preferences.edit();
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // the next getCapInfo already sees the new value.
        editor.putString(placementId + "CAP", capInfo.toString()).apply();
    }

}

/*
 * Tracks per-app offer tasks and pays out staged rewards for foreground usage time. saveOfferTask
 * stores a task config under its appId and adds the appId to a URL-encoded JSON list. reportUsage
 * (one app, given duration) and reportTaskUsageList (every listed app, duration from usage stats
 * over the past week) map time to a step with getRewardedStep. They call requestReward only when
 * that step exceeds the one recorded under appId+"_task_step". A rewarded step at or past the last
 * one deletes the task, its step record and its list entry, so later reports for it stop until it
 * is saved again.
 */
package com.dorrezo.space.code;

import android.content.Context;
import android.text.TextUtils;

import com.dorrezo.space.common.BaseConstants;
import com.dorrezo.space.common.DorrezoConfiguration;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.Gzip;
import com.dorrezo.space.common.util.PermissionManager;
import com.dorrezo.space.common.util.RequestManager;
import com.dorrezo.space.common.util.log.DevLog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferTaskReporter {
    private static final String HEAD = "\u02bc\u02be\u02c8";

    /**
     * Converts milliseconds to minutes and returns the number of the highest step whose minCount
     * is reached, or -1. Steps are expected in ascending minCount order. With minCounts 5, 15, 30
     * and step numbers 1, 2, 3, a usedTime of 1,200,000 ms is 20 minutes: it fails step 3 and
     * passes step 2, so 2 is returned. Under 5 minutes, the first-step check returns -1 at once.
     */
    public static int getRewardedStep(TaskInfo taskInfo, long usedTime) {
        if (usedTime <= 0) {
            return -1;
        }
        List<TaskInfo.Step> steps = taskInfo.steps;
        if (steps == null || steps.isEmpty()) {
            return -1;
        }
        double usedMin = usedTime / 60_000D;

        DevLog.logI(HEAD + ", offerTask : " + taskInfo.appId + ", used time: " + usedTime);
        if (usedMin >= steps.get(0).minCount) {
            // Scanning from the end makes the first match the highest threshold met; null entries
            // are skipped.
            for (int i = steps.size() - 1; i >= 0; i--) {
                TaskInfo.Step step = steps.get(i);
                if (step == null) {
                    continue;
                }
                if (usedMin >= step.minCount) {
                    return step.stepNumber;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 when nothing is recorded, so any positive step counts as new.
     */
    public static int getTaskStep(String id) {
        Integer step = DorrezoChannel.InstanceHolder.INSTANCE.getValue(id + "_task_step", int.class);
        return step == null ? 0 : step;
    }

    public static TaskInfo getOfferTask(String id) {
        try {
            String objectKey = id + "_task_config_object";
            // The in-memory cache is checked first. On a miss the task is parsed from the stored
            // string but not put back into the cache, so each miss parses again.
            Object object = DorrezoChannel.InstanceHolder.INSTANCE.objectCache.containsKey(objectKey)
                    ? DorrezoChannel.InstanceHolder.INSTANCE.objectCache.get(objectKey) : null;
            if (object != null) {
                return (TaskInfo) object;
            }
            String taskObj = DorrezoChannel.InstanceHolder.INSTANCE.getValue(id + "_task_config", String.class);
            if (TextUtils.isEmpty(taskObj)) {
                return null;
            }
            // Stored configs are URL-encoded JSON, matching what saveOfferTask writes. Any
            // decoding or parsing failure is logged and gives null.
            taskObj = URLDecoder.decode(taskObj, BaseConstants.UTF_8.toString());
            return TaskInfo.parse(new JSONObject(taskObj));
        } catch (Exception e) {
            DevLog.logE(HEAD + ", getOfferTask error: " + e.getMessage());
        }
        return null;
    }

    /**
     * The list is read, decoded, scanned linearly and rewritten whole. An id already present
     * leaves it unchanged, which keeps the ids unique.
     */
    public static void saveTaskToList(String id) {
        try {
            String listValue = DorrezoChannel.InstanceHolder.INSTANCE.getValue("offer_task_list", String.class);
            if (TextUtils.isEmpty(listValue)) {
                JSONArray array = new JSONArray();
                array.put(id);
                listValue = URLEncoder.encode(array.toString(), BaseConstants.UTF_8.toString());
                DorrezoChannel.InstanceHolder.INSTANCE.put("offer_task_list", listValue);
                return;
            }

            listValue = URLDecoder.decode(listValue, BaseConstants.UTF_8.toString());
            JSONArray array = new JSONArray(listValue);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(id, array.optString(i))) {
                    return;
                }
            }

            array.put(id);
            listValue = URLEncoder.encode(array.toString(), BaseConstants.UTF_8.toString());
            DorrezoChannel.InstanceHolder.INSTANCE.put("offer_task_list", listValue);
        } catch (Exception e) {
            DevLog.logE(HEAD + ", saveTaskToList error appId: " + id);
            DevLog.logE(HEAD + ", saveTaskToList error: " + e.getMessage());
        }
    }

    /**
     * Returns ids in stored order, or null when nothing is stored or the value cannot be decoded
     * and parsed.
     */
    public static List<String> getTaskList() {
        try {
            String listValue = DorrezoChannel.InstanceHolder.INSTANCE.getValue("offer_task_list", String.class);
            if (TextUtils.isEmpty(listValue)) {
                return null;
            }

            listValue = URLDecoder.decode(listValue, BaseConstants.UTF_8.toString());
            JSONArray array = new JSONArray(listValue);
            List<String> list = new ArrayList<>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                list.add(array.optString(i));
            }
            return list;
        } catch (Exception e) {
            DevLog.logE(HEAD + ", getTaskList error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Builds the base request params plus product id, category id, step and optional extra data,
     * then gzips the UTF-8 JSON, encrypts it and posts it. Network and encryption failures are
     * logged and give null, but a non-JSON response body throws JSONException to the caller. Only
     * a response with "code" 0 counts as success, and then the step is recorded before the
     * final-step check.
     */
    public static JSONObject requestReward(TaskInfo taskInfo, int step) throws JSONException {
        String content = null;
        try {
            Map<String, String> headers = ApiRequestBuilder.buildHeaders();
            JSONObject object = ApiRequestBuilder.buildBaseParams();
            object.put("pid", taskInfo.productId);
            object.put("cid", taskInfo.categoryId);
            object.put("step", step);
            JSONObject ext = taskInfo.extraData;
            if (ext != null) {
                object.put("data", ext);
            }
            String host = DorrezoConfiguration.getHost().concat("/ow/reward?sdkv=").concat("3.2.0");
            byte[] data = RequestManager.getInstance()
                    .post(host, headers, CipherUtils.encrypt(Gzip.inGZip(object.toString().getBytes(BaseConstants.UTF_8))))
                    .getResponse();
            if (data != null && data.length != 0) {
                // Decodes the response bytes with the platform default charset.
                content = new String(data);
            } else {
                DevLog.logW("\u02bb\u02bc\u02bf\u02c8" + " Reward error: response is null");
            }
        } catch (Exception e) {
            ErrorLogger.log(e, StringUtils.concat("\u02bb\u02bc\u02bf\u02c8", " Reward error: "));
        }

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        JSONObject res = new JSONObject(content);
        int code = res.optInt("code", -1);
        if (code != 0) {
            DevLog.logI(HEAD + ", request reward error, code: " + code);
            return null;
        }

        DorrezoChannel.InstanceHolder.INSTANCE.put(taskInfo.appId + "_task_step", Integer.valueOf(step));
        // Remove the task once the final step has been rewarded
        List<TaskInfo.Step> steps = taskInfo.steps;
        if (steps != null && !steps.isEmpty()) {
            int maxStep = steps.get(steps.size() - 1).stepNumber;
            // The last step in the list is taken as the final one. Any step at or past it ends the
            // task, and its recorded step goes with it.
            if (step >= maxStep) {
                deleteOfferTask(taskInfo.appId);
            }
        }
        return res;
    }

    public static void reportTaskUsageList(Context context) {
        List<String> list = getTaskList();
        DevLog.logI(HEAD + ", reportTaskUsageList: task list is: " + list);
        if (list == null || list.isEmpty()) {
            return;
        }

        long now = System.currentTimeMillis();
        // Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000, so usage is summed over
        // the week ending now.
        long expiry = 7L * 24 * 3600 * 1000;
        long startTime = now - expiry;

        // Each listed id doubles as the package name passed to the usage query. Failures are
        // caught per task, so one bad entry does not stop the others. The reward response is not
        // used on this path, so no reward notice is shown.
        for (String groupName : list) {
            try {
                TaskInfo taskInfo = getOfferTask(groupName);
                if (taskInfo == null) {
                    continue;
                }
                if (!taskInfo.hasSteps()) {
                    continue;
                }

                DevLog.logI(HEAD + ", getTaskUsageList OfferTask : " + taskInfo.appId);
                long usedTime = UsageStatsHelper.queryForegroundDuration(context, startTime, now, groupName).durationMs;
                int rewardedStep = getRewardedStep(taskInfo, usedTime);
                DevLog.logI(HEAD + ", OfferTask: " + taskInfo.appId + ", rewardedStep: " + rewardedStep);
                int hasRewardedStep = getTaskStep(groupName);
                if (rewardedStep > 0 && rewardedStep > hasRewardedStep) {
                    requestReward(taskInfo, rewardedStep);
                }
            } catch (Throwable e) {
                DevLog.logE(HEAD + " reportTaskUsageList error: " + e.getMessage());
            }
        }
    }

    /**
     * Clears the cached object, the stored config and the step record, then rewrites the list
     * without this id.
     */
    public static void deleteOfferTask(String id) {
        try {
            DorrezoChannel.InstanceHolder.INSTANCE.objectCache.remove(id + "_task_config_object");
            DorrezoChannel.InstanceHolder.INSTANCE.remove(id + "_task_config");
            DorrezoChannel.InstanceHolder.INSTANCE.remove(id + "_task_step");

            List<String> list = getTaskList();
            if (list != null && !list.isEmpty()) {
                list.remove(id);
            }
            saveTaskList(list);
        } catch (Exception e) {
            DevLog.logE(HEAD + ", deleteOfferTask error: " + e.getMessage());
        }
    }

    /**
     * Works like one pass of reportTaskUsageList, but with a caller-supplied duration. After a
     * successful reward, a positive "data" value in the response triggers a reward notice with the
     * task's currency and the response "content" text.
     */
    public static void reportUsage(String id, long usedTime, Context context) {
        try {
            TaskInfo taskInfo = getOfferTask(id);
            if (taskInfo == null) {
                return;
            }
            DevLog.logI(HEAD + ", reportUsage OfferTask : " + taskInfo.appId);
            int rewardedStep = getRewardedStep(taskInfo, usedTime);
            DevLog.logI(HEAD + ", OfferTask : " + taskInfo.appId + ", rewardedStep : " + rewardedStep);
            if (rewardedStep <= 0) {
                return;
            }
            int hasRewardedStep = getTaskStep(id);
            if (rewardedStep <= hasRewardedStep) {
                return;
            }
            JSONObject body = requestReward(taskInfo, rewardedStep);
            if (body == null) {
                DevLog.logW(HEAD + ", APP reportUsage error: Response is null, " + id);
                return;
            }

            int data = body.optInt("data");
            if (data > 0) {
                String content = body.optString("content");
                RewardNotifier.showReward(context, id, data, taskInfo.currency, content);
            }
        } catch (Throwable e) {
            DevLog.logE(HEAD + ", reportUsage error: " + e.getMessage());
        }
    }

    /**
     * Replaces the stored list whole with the given ids, URL-encoded in the same form that
     * getTaskList decodes.
     */
    public static void saveTaskList(List<String> list) {
        try {
            JSONArray array = new JSONArray(list);
            String listValue = URLEncoder.encode(array.toString(), BaseConstants.UTF_8.toString());
            DorrezoChannel.InstanceHolder.INSTANCE.put("offer_task_list", listValue);
        } catch (Exception e) {
            DevLog.logE(HEAD + ", saveTaskList error: " + e.getMessage());
        }
    }

    /**
     * Copies only the known fields from obj into a new object, with "pid" set to the given
     * placement id, and stores it only if TaskInfo.parse returns a task. The stored string, the
     * cached object and the list entry are all keyed by the parsed appId. Returns true only when
     * these writes run without an exception.
     */
    public static boolean saveOfferTask(String placementId, JSONObject obj) {
        try {
            JSONObject object = new JSONObject();
            object.put("pid", placementId);
            object.put("tid", obj.optString("tid"));
            object.put("cur", obj.optString("cur"));
            object.put("name", obj.optString("name"));
            object.put("title", obj.optString("title"));
            object.put("cid", obj.optInt("cid"));
            object.put("crid", obj.optInt("crid"));
            object.put("appId", obj.optString("appId"));
            object.put("price", obj.optInt("price"));
            object.put("is", obj.optJSONArray("is"));
            object.put("data", obj.optJSONObject("data"));
            TaskInfo taskInfo = TaskInfo.parse(object);
            if (taskInfo != null) {
                String ow = URLEncoder.encode(object.toString(), BaseConstants.UTF_8.toString());
                DorrezoChannel.InstanceHolder.INSTANCE.put(taskInfo.appId + "_task_config", ow);
                String objectKey = taskInfo.appId + "_task_config_object";
                if (!TextUtils.isEmpty(objectKey)) {
                    DorrezoChannel.InstanceHolder.INSTANCE.objectCache.put(objectKey, taskInfo);
                }
                saveTaskToList(taskInfo.appId);
                return true;
            }
        } catch (Exception e) {
            DevLog.logE(HEAD + ", save OfferTask error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Drops zero or negative durations before scheduling, so no background work is queued for
     * them.
     */
    public static void reportUsageInBackground(Context context, String appId, long usedTime) {
        if (usedTime <= 0) {
            return;
        }
        ExecutorUtils.execute(() -> reportUsage(appId, usedTime, context));
    }

    /**
     * Usage stats need usage-access permission, so without it the scan is skipped instead of
     * queued.
     */
    public static void reportTaskUsageListIfPermitted(Context context) {
        if (!PermissionManager.getInstance().hasUsagePermission(context)) {
            DevLog.logI(HEAD + ", reportTaskUsageList return, no usage permission");
            return;
        }
        ExecutorUtils.execute(() -> reportTaskUsageList(context));
    }
}

/*
 * Turns one task JSON object into a TaskInfo. It keeps the product id, currency, category id,
 * appId, the "data" object and a list of Steps built from the "is" array. Missing keys fall back
 * to optString and optInt defaults rather than failing, so a partial object still parses.
 */
package com.dorrezo.space.code;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskInfo {
    public String currency;
    public String productId;
    public String appId;
    public List<Step> steps;
    public int categoryId;
    public JSONObject extraData;

    /**
     * Returns null only if something throws. Absent strings become "" and absent "cid" becomes 0.
     * optInt also converts numeric strings, so "cid":"7" gives 7.
     */
    public static TaskInfo parse(JSONObject data) {
        try {
            String pid = data.optString("pid");
            String tid = data.optString("tid");
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.productId = pid;
            taskInfo.currency = data.optString("cur");
            String name = data.optString("name");
            String title = data.optString("title");
            taskInfo.categoryId = data.optInt("cid");
            int crid = data.optInt("crid");
            taskInfo.appId = data.optString("appId");
            int price = data.optInt("price", -1);
            JSONArray sJson = data.optJSONArray("is");
            // steps stays null when "is" is missing or empty, which is why hasSteps checks both
            // null and empty.
            if (sJson != null && sJson.length() > 0) {
                List<Step> ss = new ArrayList<>();
                int count = sJson.length();
                for (int i = 0; i < count; i++) {
                    JSONObject js = sJson.optJSONObject(i);
                    Step step = null;
                    // Array elements that are not objects are skipped. Example:
                    // "is":[{"step":2,"min":3},5] gives one Step with stepNumber 2 and minCount 3.
                    // A missing "step" or "min" key becomes -1.
                    if (js != null) {
                        try {
                            step = new Step();
                            step.stepNumber = js.optInt("step", -1);
                            step.minCount = js.optInt("min", -1);
                            int p = js.optInt("price", -1);
                            int s = js.optInt("status", -1);
                            int rs = js.optInt("rs", -1);
                        } catch (Throwable e) {
                            step = null;
                            // ignored
                        }
                    }
                    if (step != null) {
                        ss.add(step);
                    }
                }
                taskInfo.steps = ss;
            }
            taskInfo.extraData = data.optJSONObject("data");
            return taskInfo;
        } catch (Throwable ignore) {
            // ignored
        }
        return null;
    }

    public boolean hasSteps() {
        return this.steps != null && !this.steps.isEmpty();
    }

    public static class Step {
        public int stepNumber;
        public int minCount;
    }
}

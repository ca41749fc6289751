/*
 * Turns an init response JSON string into an InitConfig with final fields. parse reads timing
 * values, an id-keyed placement map and an event set into a mutable Data holder, and the
 * constructor then copies those references out of it. Parsing is all-or-nothing: empty input or a
 * malformed placement entry throws instead of returning partial results.
 */
package com.dorrezo.space.code;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitConfig {
    public final int delay;
    public final int refreshInterval;
    public final String okId;
    public final Map<String, PlacementConfig> placements;
    public final Set<String> events;

    /**
     * Throws on null or empty input. A JSON syntax error or a non-object entry in "pls" also
     * propagates out, while a missing "pls" or "events" just yields an empty map or set.
     */
    public static InitConfig parse(String responseData) throws Exception {
        if (TextUtils.isEmpty(responseData)) {
            throw new Exception("Init response data error.");
        }
        JSONObject object = new JSONObject(responseData);
        Map<String, PlacementConfig> placements = new HashMap<>();
        JSONArray arrPlacements = object.optJSONArray("pls");
        for (int i = 0; arrPlacements != null && i < arrPlacements.length(); i++) {
            JSONObject jsonPlacement = arrPlacements.getJSONObject(i);
            // The map key is the integer form of "id", while placement.id keeps its string form.
            // So "id":"007" is stored under key "7" with id "007", and a missing id gives key "0".
            // Two entries with the same key leave only the later one.
            String id = String.valueOf(jsonPlacement.optInt("id", 0));
            if (TextUtils.isEmpty(id)) {
                throw new Exception("InitConfigError:PlacementId is null.");
            }
            PlacementConfig placement = new PlacementConfig();
            placement.id = jsonPlacement.optString("id");
            placement.type = jsonPlacement.optInt("type");
            placement.model = jsonPlacement.optInt("model");
            placement.link = jsonPlacement.optString("link");
            // "impr" is read but not kept
            jsonPlacement.optString("impr");
            placement.clickUrl = jsonPlacement.optString("click");
            placement.template = jsonPlacement.optString("tml");
            placement.freqImpression = jsonPlacement.optInt("fi");
            placement.freqClick = jsonPlacement.optInt("fc");
            placement.freqUser = jsonPlacement.optInt("fu");
            // Only the exact value 1 enables it; an absent value, 0 or any other number gives
            // false.
            placement.agbEnabled = jsonPlacement.optInt("agb", 0) == 1;
            placement.payType = jsonPlacement.optInt("pt");
            placement.rawJson = jsonPlacement.toString();
            placement.placementId = id;
            // These assignments copy values already read under second field names, so both names
            // hold identical data once parsing ends.
            placement.url = placement.template;
            placement.altUrl = placement.link;
            placement.configJson = placement.rawJson;
            placement.placementType = placement.closeType = placement.type;
            placement.intervalSeconds = placement.freqImpression;
            placement.unitShowLimit = placement.freqClick;
            placement.unitTimeHours = placement.freqUser;

            placements.put(id, placement);
        }

        JSONArray arrEvent = object.optJSONArray("events");
        // Duplicate event names collapse to one entry in the set.
        Set<String> events = new HashSet<>();
        if (arrEvent != null) {
            for (int i = 0; i < arrEvent.length(); i++) {
                String event = arrEvent.optString(i);
                events.add(event);
            }
        }

        Data data = new Data();
        data.delay = object.optInt("d", 0);
        data.refreshInterval = object.optInt("ri", 0);
        data.okId = object.optString("okid");
        data.placements = placements;
        data.events = events;
        data.mowConfig = object.optJSONObject("mow");

        return new InitConfig(data);
    }

    /**
     * Takes the collections by reference, so later changes to the Data's map or set show through
     * this object.
     */
    public InitConfig(Data builder) {
        delay = Data.getDelay(builder);
        refreshInterval = Data.getRefreshInterval(builder);
        placements = Data.getPlacements(builder);
        events = Data.getEvents(builder);
        okId = Data.getOkId(builder);
    }

    /**
     * Mutable holder filled by parse. Its collection fields start as empty containers, so a
     * hand-built Data yields no null collections unless a caller assigns null.
     */
    public static class Data {
        public int delay;
        public int refreshInterval;
        public String okId;
        public JSONObject mowConfig;
        public Map<String, PlacementConfig> placements = new HashMap<>();
        public Set<String> events = new HashSet<>();

        public static int getDelay(Data builder) {
            return builder.delay;
        }

        /**
         * The raw return types let the constructor assign these to the generic fields without a
         * cast, as an unchecked conversion.
         */
        public static Set getEvents(Data builder) {
            return builder.events;
        }

        public static String getOkId(Data builder) {
            return builder.okId;
        }

        public static Map getPlacements(Data builder) {
            return builder.placements;
        }

        public static int getRefreshInterval(Data builder) {
            return builder.refreshInterval;
        }
    }
}

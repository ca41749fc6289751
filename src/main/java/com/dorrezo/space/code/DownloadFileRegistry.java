package com.dorrezo.space.code;

import org.json.JSONObject;

/**
 * Tags a placement page sets, kept in the dorrezo store under "<pid>_tags".
 */
public class DownloadFileRegistry {
    public static void save(String placementId, JSONObject tags) {
        DorrezoChannel.InstanceHolder.INSTANCE.put(placementId + "_tags", tags.toString());
    }
}

package com.dorrezo.space.code;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Controllers of placements shown in a DorrezoWebFragment, by placement id.
 */
public class FragmentRegistry {
    public static final class Holder {
        public static final FragmentRegistry INSTANCE = new FragmentRegistry();
    }

    public final Map<String, PlacementWebController> controllers = new ConcurrentHashMap<>();
}

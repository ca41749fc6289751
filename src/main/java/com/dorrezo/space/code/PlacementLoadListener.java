package com.dorrezo.space.code;

/**
 * Told when a placement page fails to load.
 */
public interface PlacementLoadListener {
    void onLoadFailed(String error);
}

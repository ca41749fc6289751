/*
 * Empty marker type for a controller's owner, which the web client casts to PlacementLoadListener.
 */
package com.dorrezo.space.code;

public interface ErrorReporter {
    
}

/*
 * Single-method callback reporting whether an operation succeeded or failed.
 */
package com.dorrezo.space.code;

public interface ResultCallback {
    void onResult(boolean success);
}

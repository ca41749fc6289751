// Stand-in for ironSource's com.ironsource.mediationsdk.sdk.InitializationListener (not served by
// any registry).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}

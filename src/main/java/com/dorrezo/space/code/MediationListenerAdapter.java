/*
 * Adapts the SDK-wide DorrezoListener to a GMediationCallback. It forwards only init results and
 * the icon and interactive placement events, passing each placement id and error through
 * unchanged, and drops the GSpace, offer wall and user-interaction events. The adapter holds no
 * state besides the callback and does no thread switching, so each forwarded call runs on whatever
 * thread the SDK delivers the event on.
 */
package com.dorrezo.space.code;

import com.dorrezo.space.GMediationCallback;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;

/**
 * A listener that handle callback in mediation
 */
public class MediationListenerAdapter implements Dorrezo.DorrezoListener {

    public final GMediationCallback mediationCallback;

    /**
     * The callback is stored as given; a null callback is not rejected here and would throw a
     * NullPointerException on the first forwarded event.
     */
    public MediationListenerAdapter(GMediationCallback callback) {
        mediationCallback = callback;
    }

    @Override
    public void onInitSuccess() {
        mediationCallback.onInitSuccess();
    }

    @Override
    public void onInitFailed(DorrezoError error) {
        mediationCallback.onInitFailed(error);
    }

    /**
     * GSpace open, open-failed and close events, like the offer wall and user-interaction events
     * below, end here without reaching the mediation callback.
     */
    @Override
    public void onGSpaceOpen(String placementId) {
        /* unused on adapter */
    }

    @Override
    public void onGSpaceOpenFailed(String placementId, DorrezoError error) {
        /* unused on adapter */
    }

    @Override
    public void onGSpaceClose(String placementId) {
        /* unused on adapter */
    }

    @Override
    public void onOfferWallOpen(String placementId) {
        /* unused on adapter */
    }

    @Override
    public void onOfferWallOpenFailed(String placementId, DorrezoError error) {
        /* unused on adapter */
    }

    @Override
    public void onOfferWallClose(String placementId) {
        /* unused on adapter */
    }

    @Override
    public void onIconReady(String placementId) {
        mediationCallback.onIconReady(placementId);
    }

    @Override
    public void onIconClick(String placementId) {
        mediationCallback.onIconClick(placementId);
    }

    @Override
    public void onIconLoadFailed(String placementId, DorrezoError error) {
        mediationCallback.onIconLoadFailed(placementId, error);
    }

    @Override
    public void onIconShowFailed(String placementId, DorrezoError error) {
        mediationCallback.onIconShowFailed(placementId, error);
    }

    @Override
    public void onInteractiveOpen(String placementId) {
        mediationCallback.onInteractiveOpen(placementId);
    }

    @Override
    public void onInteractiveOpenFailed(String placementId, DorrezoError error) {
        mediationCallback.onInteractiveOpenFailed(placementId, error);
    }

    @Override
    public void onInteractiveClose(String placementId) {
        mediationCallback.onInteractiveClose(placementId);
    }

    @Override
    public void onUserInteraction(String placementId, String data) {
        /* unused on adapter */
    }
}

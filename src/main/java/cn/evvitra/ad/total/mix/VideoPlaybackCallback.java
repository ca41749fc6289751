package cn.evvitra.ad.total.mix;

/**
 * Callbacks of one rewarded video ad (RewardedVideoLoader / BidAdapterWrapper). Implementors use
 * one of two name sets: RewardedAdCallback the short names, RewardVideoListenerAdapter the onAd*
 * names. Each default hands a call to its counterpart in the other set, so whichever name a
 * caller uses reaches the implementor; an implementor must override one name of every pair.
 * Pairs: onStart/onAdVideoStart, onSizeChanged, onSize/onAdVideoPlaying (progress),
 * onMute/onAdVideoPlayComplete, onDenied/onAdRenderFailure, onComplete/onAdVideoSkip,
 * onPause/onAdClose, onCreative/onAdExposure, onError/onAdPlayFailure, onReward/onAdReward,
 * onPrice/onAdLoaded, onFailed/onAdLoadFailure, onWarning/onAdShowFailure, onResume/onAdClick,
 * onPlaying, onRenderSuccess/onAdRenderSuccess.
 */
public interface VideoPlaybackCallback {
   default void onStart() {
      onAdVideoStart();
   }

   default void onPrice(double price) {
      onAdLoaded(price);
   }

   default void onSizeChanged(int width, int height) {
   }

   default void onError(int code, String message) {
      onAdPlayFailure(code, message);
   }

   default void onPlaying() {
      onRenderSuccess();
   }

   default void onFailed(int code, String message) {
      onAdLoadFailure(code, message);
   }

   default void onSkip() {
   }

   default void onWarning(int code, String message) {
      onAdShowFailure(code, message);
   }

   default void onComplete() {
      onAdVideoSkip();
   }

   default void onDenied(int code, String message) {
      onAdRenderFailure(code, message);
   }

   default void onResume() {
      onAdClick();
   }

   default void onPause() {
      onAdClose();
   }

   default void onCreative() {
      onAdExposure();
   }

   default void onMute() {
      onAdVideoPlayComplete();
   }

   default void onSize(int current, int total) {
      onAdVideoPlaying(current, total);
   }

   default void onReward() {
      onAdReward();
   }

   default void onRenderSuccess() {
      onAdRenderSuccess();
   }

   default void onAdVideoStart() {
      onStart();
   }

   default void onAdVideoPlaying(int current, int total) {
      onSize(current, total);
   }

   default void onAdVideoPlayComplete() {
      onMute();
   }

   default void onAdRenderFailure(int code, String message) {
      onDenied(code, message);
   }

   default void onAdVideoSkip() {
      onComplete();
   }

   default void onAdClose() {
      onPause();
   }

   default void onAdExposure() {
      onCreative();
   }

   default void onAdPlayFailure(int code, String message) {
      onError(code, message);
   }

   default void onAdReward() {
      onReward();
   }

   default void onAdLoaded(double price) {
      onPrice(price);
   }

   default void onAdLoadFailure(int code, String message) {
      onFailed(code, message);
   }

   default void onAdShowFailure(int code, String message) {
      onWarning(code, message);
   }

   default void onAdClick() {
      onResume();
   }

   default void onAdRenderSuccess() {
      onRenderSuccess();
   }
}

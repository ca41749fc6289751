package cn.evvitra.ad.total.mix;

public interface VideoPlaybackCallback {
   void onStart();

   void onPrice(double price);

   void onSizeChanged(int width, int height);

   void onError(int code, String message);

   void onPlaying();

   void onFailed(int code, String message);

   void onSkip();

   void onWarning(int code, String message);

   void onComplete();

   void onDenied(int code, String message);

   void onResume();

   void onPause();

   void onCreative();

   void onMute();
}

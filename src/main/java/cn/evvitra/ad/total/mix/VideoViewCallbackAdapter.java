/*
 * Handles the outcome of a write reported through BidResultCallback. An error goes to the loader's
 * render callback as onRenderFail. On finish, a new video view is built with the loader's scale
 * mode and path and handed over through onVideoViewReady.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class VideoViewCallbackAdapter implements BidResultCallback {
   public final VideoViewHolder holder;

   public VideoViewCallbackAdapter(VideoViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onWriteError(EvvitraAdBaseError error) {
      AdRenderCallback callbackWrapper = this.holder.loader.callback;
      if (callbackWrapper != null) {
         callbackWrapper.onRenderFail(error);
      }

   }

   @Override
   public final void onWriteFinish() {
      try {
         AdLog.log("EvvitraViewManger writeFinish");
         AdRequestLoader vm = this.holder.loader;
         // Each finish replaces the loader's videoView with a new one. A null videoPath leaves the
         // new view without a data source.
         vm.videoView = new EvvitraBaseVideoView(vm.context);
         vm.videoView.setVideoScaleMode(vm.imageScale);
         String videoUrl = vm.videoPath;
         if (videoUrl != null) {
            vm.videoView.setDataSource(videoUrl);
         }

         AdRenderCallback callbackWrapper = vm.callback;
         if (callbackWrapper != null) {
            callbackWrapper.onVideoViewReady(vm.videoView);
         }
      } catch (Throwable ex) {
         ErrorReporter.CrashReporter.report(ex);
      }

   }
}

package cn.evvitra.ad.total.mix;

public final class VideoVolumeListener3 implements VolumeCallback {

    public final RewardDetailBottomView owner;

    public VideoVolumeListener3(RewardDetailBottomView rewardDetailBottomView) {
        this.owner = rewardDetailBottomView;
    }

    @Override
    public void onClosedVolumeChanged(boolean isMute) {
        // Skipped while the owner has no callback or the video view does not exist yet.
        if (owner.callback != null && owner.callback.activity.videoView != null) {
            owner.callback.activity.videoView.setClosedVolumePlay(isMute);
        }
    }
}

/*
 * Passes mute changes from the reward detail bar to the activity's video view, doing nothing when
 * the owner has no callback or no video view.
 */
package cn.evvitra.ad.total.mix;

public final class RewardVolumeListener implements VolumeCallback {

    public final RewardDetailBottomView owner;

    public RewardVolumeListener(RewardDetailBottomView rewardDetailBottomView) {
        this.owner = rewardDetailBottomView;
    }

    @Override
    public void onClosedVolumeChanged(boolean isMute) {
        if (owner.callback != null && owner.callback.activity.videoView != null) {
            owner.callback.activity.videoView.setClosedVolumePlay(isMute);
        }
    }
}

package cn.evvitra.ad.total.mix;

//视频广告加载回调接口
public interface VideoLoadCallback {
}

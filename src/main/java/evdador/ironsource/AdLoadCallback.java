package evdador.ironsource;

/**
 * 广告加载回调：每个平台的拉取任务结束时回调一次。
 * The candidate argument may be null; a filled ad is read from the network's static slot.
 */
public interface AdLoadCallback {

    enum LoadResult {
        SUCCESS,
        FAIL
    }

    /**
     * 加载结果回调
     *
     * @param result 结果
     * @param ad     广告候选对象
     */
    void onResult(LoadResult result, AdCandidate ad);
}

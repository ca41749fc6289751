/*
 * Immutable pair of a video download task and the parsed response bean it belongs to, so that both
 * can be passed along together as one value.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;

/**
 * 视频加载结果 成功返回
 *
 */
public final class AdLoadResult {
        public final VerticalVideoDownloadView task;
        public final EvvitraResponseLocalBean responseBean;

        /**
         * 封装请求任务和请求结果
         *
         * @param task 请求任务
         * @param responseBean 请求解析结果
         */
        public AdLoadResult(VerticalVideoDownloadView task, EvvitraResponseLocalBean responseBean) {
            this.task = task;
            this.responseBean = responseBean;
        }
    }

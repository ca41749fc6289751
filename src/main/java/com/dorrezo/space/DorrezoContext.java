package com.dorrezo.space;

/**
 * 自定义 js 方法的处理者，由网页通过 js 桥按方法名调用
 */
public interface DorrezoContext {

    /**
     * @param param 网页传入的参数（JSON 文本，可能为空）
     * @return 回传给网页的结果，null 表示失败
     */
    String invoke(String param);
}

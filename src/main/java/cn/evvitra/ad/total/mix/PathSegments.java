/*
 * Holds a list of SVG path segments together with an integer offset, which addOffset raises by
 * 1000 on each call.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.PathSegment;

import java.util.ArrayList;

/**
 * SVG 路径片段类
 * 包含路径段的列表和偏移量信息
 */
public final class PathSegments {
    /**
     * 路径段 列表
     */
    public ArrayList<PathSegment> segments = null;
    /**
     * 偏移量
     */
    public int offset = 0;

    /**
     * 添加偏移量
     */
    public final void addOffset() {
        offset += 1000;
    }

    /**
     * 将 PathSegments 转换为字符串
     *
     * @return PathSegments 的字符串表示
     */
    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        // segments must already be set; the output is each segment followed by a space, then the
        // offset in brackets, for example "[2000]" after two addOffset calls.
        for (PathSegment s : segments) {
            b.append(s).append(' ');
        }
        return b.append('[').append(offset).append(']').toString();
    }
}

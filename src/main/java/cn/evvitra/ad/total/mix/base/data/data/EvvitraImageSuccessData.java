package cn.evvitra.ad.total.mix.base.data.data;

/**
 * 图片加载成功: the size of the loaded image
 */
public class EvvitraImageSuccessData {
    private final int width;
    private final int height;

    public EvvitraImageSuccessData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

package cn.evvitra.ad.total.mix.base.scale;

/**
 * 图片缩放类型接口，定义不同的图片缩放模式
 */
public interface EvvitraScaleType {
    
    /**
     * 居中裁剪模式
     */
    int AD_IMAGE_SCALING_CENTER_CROP = 2;
    
    /**
     * 拉伸填充模式（不保持宽高比）
     */
    int AD_IMAGE_SCALING_FITXY = 3;
    
    /**
     * 居中适应模式（保持宽高比）
     */
    int AD_IMAGE_SCALING_FITCENTER = 4;
}

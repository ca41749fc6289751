/*
 * Holds settings for one ad slot, built through the nested Builder: callers chain setSlotID,
 * setSize and setImageScale, then build() copies the builder's values into the config, whose
 * getters only read them.
 */
package cn.evvitra.ad.total.mix.core.config;

/**
 * 配置
 */

public class EvvitraSlotConfig {
    private boolean hideSkip = false;//是否隐藏跳过按钮,默认false显示
    private final String slotID;
    private float width;
    private float height;
    private int imageScale;

    /**
     * 获取广告位Id
     */
    public String getSlotID() {
        return slotID;
    }

    public float getWidth() {
        return width;
    }

    /**
     * 获取线条图标比例,2、3、4
     */
    public int getImageScale() {
        return imageScale;
    }

    /**
     * 获取高
     */
    public float getHeight() {
        return height;
    }

    /**
     * 是否是隐藏跳过
     */
    public boolean isHideSkip() {
        return hideSkip;
    }

    /**
     * Reads the builder's fields once, so later changes to the builder do not affect this config;
     * a slot ID or size that was never set arrives as null or 0.
     */
    public EvvitraSlotConfig(Builder builder) {
        slotID = builder.slotID;
        width = builder.width;
        height = builder.height;
        imageScale = builder.imageScale;
    }

    public static class Builder {
        private String slotID;
        private float width;
        private float height;
        /**
         * Starts at 4, so a builder that never calls setImageScale yields 4.
         */
        private int imageScale = 4;

        public Builder setSlotID(String slotID) {
            this.slotID = slotID;
            return this;
        }

        /**
         * 2,3,4，其他值按4处理
         */
        public Builder setImageScale(int imageScale) {
            // Only 2, 3 and 4 are kept; anything else, e.g. 5 or 0, is stored as 4.
            switch (imageScale) {
                case 2:
                case 3:
                case 4:
                    this.imageScale = imageScale;
                    break;
                default:
                    this.imageScale = 4;
                    break;
            }
            return this;
        }
        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EvvitraSlotConfig build() {
            return new EvvitraSlotConfig(this);
        }
    }
}

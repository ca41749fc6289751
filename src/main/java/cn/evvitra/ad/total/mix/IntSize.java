package cn.evvitra.ad.total.mix;

/**
     * 尺寸
     */
    public final class IntSize {
        /**
         * 宽度
         */
        public final int width;
        /**
         * 高度
         */
        @SuppressWarnings({"WeakerAccess", "unused"})
        public final int height;

        /**
         * 创建IntSize对象
         *
         * @param width  宽度
         * @param height 高度
         */
        public IntSize(int width, int height) {
            // Both values are stored as given with no range check, so zero or negative sizes pass
            // through.
            this.width = width;
            this.height = height;
        }
    }

package cn.evvitra.ad.total.mix;

/**
 * 路径命令接收接口，定义绘制路径的各种命令
 */
public interface PathSink {
    
    /**
     * 移动到指定点
     * @param x X坐标
     * @param y Y坐标
     */
    void moveTo(float x, float y);
    
    /**
     * 二次贝塞尔曲线到指定点
     * @param x1 控制点X坐标
     * @param y1 控制点Y坐标
     * @param x2 终点X坐标
     * @param y2 终点Y坐标
     */
    void quadTo(float x1, float y1, float x2, float y2);
    
    /**
     * 三次贝塞尔曲线到指定点
     * @param x1 第一个控制点X坐标
     * @param y1 第一个控制点Y坐标
     * @param x2 第二个控制点X坐标
     * @param y2 第二个控制点Y坐标
     * @param x3 终点X坐标
     * @param y3 终点Y坐标
     */
    void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);
    
    /**
     * 椭圆弧线到指定点
     * @param rx 椭圆X半径
     * @param ry 椭圆Y半径
     * @param xAxisRotation 椭圆X轴旋转角度
     * @param largeArcFlag 大弧标志
     * @param sweepFlag 扫描方向标志
     * @param x 终点X坐标
     * @param y 终点Y坐标
     */
    void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y);
    
    /**
     * 直线到指定点
     * @param x 终点X坐标
     * @param y 终点Y坐标
     */
    void lineTo(float x, float y);
    
    /**
     * 闭合路径
     */
    void close();
}

package cn.evvitra.ad.total.mix;

import java.io.Serializable;

/**
 * 一次点击: action ("click", "misclose"), touch info (ClickTracker), area ("main") and target
 * ("admain", "button", "firstImage").
 */
public class ClickType implements Serializable {
    public final String action;
    public final String info;
    public final String area;
    public final String target;

    public ClickType(String action, String info, String area, String target) {
        this.action = action;
        this.info = info;
        this.area = area;
        this.target = target;
    }

    /**
     * 点击类型: 1 ad body, 2 button, 3 first image, 4 mistaken close.
     */
    public int getType() {
        if ("misclose".equals(action)) {
            return 4;
        }
        if ("button".equals(target)) {
            return 2;
        }
        if ("firstImage".equals(target)) {
            return 3;
        }
        return 1;
    }

    public String getAction() {
        return action;
    }

    public String getInfo() {
        return info;
    }

    public String getArea() {
        return area;
    }

    public String getTarget() {
        return target;
    }
}

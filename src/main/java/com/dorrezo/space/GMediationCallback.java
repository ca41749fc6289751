package com.dorrezo.space;

/**
 * Every callback here is an empty no-op, so a subclass overrides only the events it needs and the
 * rest are ignored. Only the two init callbacks carry no placement name.
 */
public class GMediationCallback {

    /// <summary>
    /// 初始化成功
    /// </summary>
    public void onInitSuccess() {

    }
    /// <summary>
    /// 初始化失败
    /// </summary>
    /// <param name="error">错误信息</param>
    public void onInitFailed(DorrezoError error) {

    }

    /// <summary>
    /// 加载成功，广告位准备好
    /// </summary>
    /// <param name="placement">广告位名称</param>
    public void onIconReady(String placement) {

    }
    /// <summary>
    /// 加载失败，广告位不可用
    /// </summary>
    /// <param name="placement">广告位名称</param>
    /// <param name="error">失败原因</param>
    public void onIconLoadFailed(String placement, DorrezoError error) {

    }
    /// <summary>
    /// Icon广告位无法展示
    /// </summary>
    /// <param name="placement">广告位名称</param>
    /// <param name="error">失败原因</param>
    public void onIconShowFailed(String placement, DorrezoError error) {

    }
    /// <summary>
    /// 点击Icon广告位
    /// </summary>
    /// <param name="placement">广告位名称</param>
    public void onIconClick(String placement) {

    }




    /// <summary>
    /// 展示成功，可玩广告开始展示
    /// </summary>
    /// <param name="placement">广告位名称</param>
    public void onInteractiveOpen(String placement) {

    }
    /// <summary>
    /// 展示失败
    /// </summary>
    /// <param name="placement">广告位名称</param>
    /// <param name="error">失败原因</param>
    public void onInteractiveOpenFailed(String placement, DorrezoError error) {

    }


    /// <summary>
    /// 展示关闭，可玩广告展示的关闭
    /// </summary>
    /// <param name="placement">广告位名称</param>
    public void onInteractiveClose(String placement) {

    }
}

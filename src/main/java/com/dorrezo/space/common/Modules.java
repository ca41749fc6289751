/*
 * Class names of the reflectively loaded modules and the function names that can be invoked on
 * them through ModuleManager.invokeModuleFun.
 */
package com.dorrezo.space.common;

public interface Modules {

    /**
     * Not in the list ModuleManager installs, so calls naming this module return null.
     */
    interface Mow {
        String MODULE_NAME = "com.cheat.blocker.mow.core.MowModule";
        // 当前SDK初始化成功
        String METHOD_SDK_INIT_SUCCESS = "onSdkInitSuccess";

        // 获取mow请求基础参数
        String METHOD_BASE_REQUEST_FIELDS = "baseMowRequestFields";
    }

    interface Protection {
        String MODULE_NAME = "com.cheat.blocker.core.ProtectionModule";
        // 获取额外参数信息
        String METHOD_GET_EXTRA_INFO = "getExtraInfo";
        // 创建欺诈模块请求字段
        String METHOD_BUILD_FRAUD_BODY = "buildFraudRequestBody";
    }
}

package com.dorrezo.space.common;

import android.content.Context;

/**
 * An optional module that ModuleManager loads by class name.
 */
public interface ModuleProtocol {
    void install(Context context);

    <T> T invokeModuleFunction(String funName, Object... args);
}

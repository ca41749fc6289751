/*
 * Loads feature modules by class name through reflection and routes named function calls to them.
 * The constructor fixes the list of class names, install creates and installs each one with the
 * Context and stores it in a concurrent map, and invokeModuleFun looks a module up there. Calls
 * made before install, or for a module whose class failed to load, return null.
 */
package com.dorrezo.space.common;

import android.content.Context;
import android.text.TextUtils;

import com.dorrezo.space.common.util.log.DevLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleManager {
    private static final String TAG = ModuleManager.class.getSimpleName();
    private final Map<String, ModuleProtocol> mServiceMap = new ConcurrentHashMap<>();
    /**
     * Filled only in the constructor, so install walks the same fixed list every time it runs.
     */
    private final List<String> mModuleNames = new ArrayList<>();

    private ModuleManager() {
        mModuleNames.add(Modules.Protection.MODULE_NAME);
    }

    public static ModuleManager getInstance() {
        return ModuleHolder.instance;
    }

    /**
     * Returns null for an empty name or for a module that is not in the map.
     */
    private ModuleProtocol getService(String moduleName) {
        try {
            if (TextUtils.isEmpty(moduleName)) {
                return null;
            }
            return mServiceMap.get(moduleName);
        } catch (Throwable e) {
            DevLog.logW(TAG + " get module: " + moduleName + ", error: " + e.getMessage());
        }
        return null;
    }

    public void install(Context context) {
        if (mModuleNames.isEmpty()) {
            return;
        }
        // Each module is handled on its own: a missing class, failed cast or exception from its
        // install is logged and skipped, and only modules whose install returned normally are put
        // in the map.
        for (String moduleName : mModuleNames) {
            try {
                ModuleProtocol protocol = (ModuleProtocol) Class.forName(moduleName).newInstance();
                protocol.install(context);
                DevLog.logI(TAG + " install name: " + moduleName);
                mServiceMap.put(moduleName, protocol);
            } catch (Throwable e) {
                DevLog.logI(TAG + " install name: " + moduleName + " error \n" + e);
            }
        }
    }


    /**
     * The result is cast unchecked to the caller's T, so a mismatched type shows up as a
     * ClassCastException at the call site, outside this try.
     */
    public <T> T invokeModuleFun(String moduleName, String funName, Object... args) {
        try {
            ModuleProtocol protocol = getService(moduleName);
            if (protocol != null) {
                return protocol.invokeModuleFunction(funName, args);
            }
        } catch (Throwable e) {
            DevLog.logW(TAG + " invokeModuleFunction: " + moduleName + ", error: " + e.getMessage());
        }
        return null;
    }


    /**
     * Holder class gives lazy, thread-safe creation of the single instance on the first
     * getInstance call.
     */
    public static final class ModuleHolder {
        public static final ModuleManager instance = new ModuleManager();
    }
}

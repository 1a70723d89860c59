/*
 * A singleton whose isDevBuild is true only when BuildModeType.valueOfValue, given the fixed text
 * "releaseKey", returns the dev constant.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.bean.enums.BuildModeType;

//编译环境-单例类
public class BuildModeManager {
    private static BuildModeManager instance;

    private BuildModeManager() {

    }

    public static synchronized BuildModeManager getInstance() {
        if (instance == null) {
            instance = new BuildModeManager();
        }
        return instance;
    }

    public boolean isDevBuild() {
        return BuildModeType.valueOfValue("releaseKey") == BuildModeType.dev;
    }
}

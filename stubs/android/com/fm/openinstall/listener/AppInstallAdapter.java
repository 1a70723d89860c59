// Stand-in for the OpenInstall SDK's AppInstallAdapter (com.fm.openinstall.listener): receives the install data.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}

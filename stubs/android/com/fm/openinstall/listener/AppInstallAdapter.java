/* Stand-in for the OpenInstall SDK (see com.fm.openinstall.OpenInstall): the install-data callback. */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}

/*
 * Wraps the OpenInstall SDK in a singleton. init starts the SDK; fetchInstallData asks it for the
 * install channel and data and hands the listener the channel plus a String map parsed from the
 * data as JSON. getInviteCode reads the inviteCode entry from such a map, and reportRegister
 * forwards a registration event to the SDK.
 */
package com.android.tvremoteime.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.listener.ParamsListener;
import app.util.Logger;
import app.util.StringUtils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstallManager {
    private static OpenInstallManager instance;

    private OpenInstallManager() {

    }

    public static synchronized OpenInstallManager getInstance() {
        if (instance == null) {
            instance = new OpenInstallManager();
        }
        return instance;
    }

    public void logDebug(Object... objs) {
        Logger.logArgs(getClass().getSimpleName(), objs);
    }


    /**
     * The listener gets an empty map when the data string is empty or is not valid JSON, because
     * parse errors are printed and the empty default is kept. Example: data {"inviteCode":"X1"}
     * yields a map with inviteCode mapped to X1. With a null listener, the data is only logged.
     */
    public void fetchInstallData(final ParamsListener listener) {
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData data) {
                String installId = data.getChannel();
                String result = data.getData();
                logDebug("获取OpenInstall数据",
                        installId,
                        result);
                if (listener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    if (!StringUtils.isEmptyText(data.getData())) {
                        try {
                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            params = new Gson()
                                    .fromJson(data.getData(), type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    listener.onParamsReady(data.getChannel(), params);
                }
            }
        });
    }

    /**
     * Returns "" when StringUtils.isMapEmpty reports the map empty, and emptyIfNull turns a
     * missing inviteCode entry into "" as well.
     */
    public String getInviteCode(HashMap<String, String> param) {
        if (StringUtils.isMapEmpty(param)) {
            return "";
        }
        return StringUtils.emptyIfNull(param.get("inviteCode"));
    }

    public void init(Context context) {
        OpenInstall.init(context);
    }

    /**
     * Exceptions from the SDK call are printed and swallowed so that a reporting failure does not
     * reach the caller.
     */
    public void reportRegister() {
        logDebug("---- reportRegister ----");
        try {
            OpenInstall.reportRegister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

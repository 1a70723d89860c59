package com.android.tvremoteime.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.listener.ParamsListener;
import app.util.Logger;
import app.util.StringUtils;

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


    public void fetchInstallData(final ParamsListener listener) {
        y8.b_2.b(new z8.a_2() {
            @Override
            public void b(a9.a_2 data) {
                String installId = data.a();
                String result = data.b();
                logDebug("获取OpenInstall数据",
                        installId,
                        result);
                if (listener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    if (!StringUtils.isEmptyText(data.b())) {
                        try {
                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            params = new Gson()
                                    .fromJson(data.b(), type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    listener.onParamsReady(data.a(), params);
                }
            }
        });
    }

    public String getInviteCode(HashMap<String, String> param) {
        if (StringUtils.isMapEmpty(param)) {
            return "";
        }
        return StringUtils.emptyIfNull(param.get("inviteCode"));
    }

    public void init(Context context) {
        y8.b_2.e(context);
    }

    public void reportRegister() {
        logDebug("---- reportRegister ----");
        try {
            y8.b_2.h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

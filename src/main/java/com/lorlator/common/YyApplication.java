/*
 * Starts the AppLog analytics SDK once, when the application process is created, building its
 * InitConfig from the value Utils.getMetaValueint reads under "apiid" (as a string) and the string
 * Utils.getAgent returns.
 */
package com.lorlator.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.lorlator.utils.Utils;

public class YyApplication extends Application {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        //头条统计
        InitConfig config = new InitConfig(String.valueOf(Utils.getMetaValueint(this, "apiid")), Utils.getAgent(getApplicationContext()));
        config.setUriConfig(0);
        // The static log switch is set before AppLog.init, so the SDK starts with its own logging
        // off.
        AppLog.setEnableLog(false);
        config.setEnablePlay(true);
        AppLog.init(this, config);
    }

}

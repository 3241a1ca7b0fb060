/*
 * Registers an AppLog observer that copies each loaded OAID into the static field oaid, which
 * stays null until the callback fires.
 */
package com.lorlator.utils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;

public class TtOaid {
    public static String oaid;

    public void setOaid() {
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                TtOaid.oaid = oaid.id;
            }
        });
    }
}

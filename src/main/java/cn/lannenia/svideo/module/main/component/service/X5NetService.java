/*
 * IntentService that starts the Tencent X5 web core away from the main thread. onCreate first
 * makes the service a foreground service with an empty Notification. Each handled intent then
 * calls QbSdk.initX5Environment, passing a callback that only logs whether the X5 core ended up in
 * use.
 */
package cn.lannenia.svideo.module.main.component.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.etouch.logger.Logger;

import com.tencent.smtt.sdk.QbSdk;

/**
 * @Description:服务进行X5内核初始化加速处理
 */
public class X5NetService extends IntentService {

    public X5NetService() {
        super("X5NetService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(Integer.MAX_VALUE, new Notification());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Logger.d("X5 onViewInitFinished is = [" + isX5Core + "]");
            }

            @Override
            public void onCoreInitFinished() {

            }

        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}

/*
 * Starts X5NetService whenever the application process is created, before the first activity's
 * onCreate runs.
 */
package cn.lannenia.svideo;

import android.app.Application;
import android.content.Intent;

import cn.lannenia.svideo.module.main.component.service.X5NetService;

public class SVideoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, X5NetService.class));
    }
}

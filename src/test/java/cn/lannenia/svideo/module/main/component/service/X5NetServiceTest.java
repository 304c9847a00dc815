/*
 * Checks that starting the app has queued X5NetService, that creating the service puts it in the
 * foreground with notification id Integer.MAX_VALUE, and that handling the start intent logs the
 * X5 init result as false. onHandleIntent is called by hand because the service controller here
 * only runs create.
 */
package cn.lannenia.svideo.module.main.component.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class X5NetServiceTest {

    @Test
    public void appStartRunsX5ServiceInForeground() {
        // Robolectric sets up the application before each test, so a service started at app start
        // is already queued here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(X5NetService.class.getName(), started.getComponent().getClassName());

        X5NetService service = Robolectric.buildService(X5NetService.class, started).create().get();
        assertEquals(Integer.MAX_VALUE, shadowOf(service).getLastForegroundNotificationId());
        service.onHandleIntent(started);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("X5 onViewInitFinished is = [false]")));
    }
}

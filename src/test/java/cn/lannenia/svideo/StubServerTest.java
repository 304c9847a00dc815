package cn.lannenia.svideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.svideo.stub.StubServer;

import com.google.gson.JsonObject;
import com.wowo.merchant.UrlConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Each test gets a fresh stub server on a free loopback port, with the app's setting pointed at it.
 * The activities a test starts are destroyed after it, so none stays subscribed to RxBus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    protected StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = new StubServer(0);
        server.start();
        System.setProperty(UrlConstants.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        server.stop();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper, its clock 10 ms on each round, until the condition holds.
     */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            idleFor(10);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Condition not met in time");
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The stats the server received for one event ("view" or "click") and id.
     */
    protected List<JsonObject> stats(String event, long id) {
        return server.received(UrlConstants.STATS_URL).stream()
                .filter(s -> s.get("event").getAsString().equals(event) && s.get("id").getAsLong() == id)
                .collect(Collectors.toList());
    }
}

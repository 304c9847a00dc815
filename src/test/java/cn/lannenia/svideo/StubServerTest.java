package cn.lannenia.svideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.lannenia.svideo.stub.StubServer;

import com.google.gson.JsonObject;
import com.wowo.merchant.UrlConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Each test gets a fresh stub server on a free loopback port, with the app's setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = new StubServer(0);
        server.start();
        System.setProperty(UrlConstants.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, without moving its clock, until the condition holds.
     */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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

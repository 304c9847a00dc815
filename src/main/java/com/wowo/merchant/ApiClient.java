package com.wowo.merchant;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's requests to the server, one at a time and in order, each as a JSON object
 * posted to a path under UrlConstants.getBaseUrl(). A success is parsed into the given type; a
 * refusal carries the server's reason in "desc".
 */
public final class ApiClient {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Keeps NaN and infinite values, which playback reports can carry.
     */
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private ApiClient() {
    }

    /**
     * @param type     what the answer is parsed into, or null to ignore it
     * @param callback answered on the main thread, or null
     * @param fields   the request's keys and values, in pairs
     */
    public static void request(String path, Type type, DataCallback callback, Object... fields) {
        JsonObject body = new JsonObject();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.add((String) fields[i], GSON.toJsonTree(fields[i + 1]));
        }
        String url = UrlConstants.getBaseUrl() + path;
        EXECUTOR.execute(() -> {
            Object data = null;
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
                boolean ok = connection.getResponseCode() < 400;
                InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    if (ok) {
                        data = type == null ? null : GSON.fromJson(reader, type);
                    } else {
                        error = GSON.fromJson(reader, JsonObject.class).get("desc").getAsString();
                    }
                }
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            if (callback != null) {
                Object answer = data;
                String reason = error;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (reason == null) {
                        callback.onSuccess(answer);
                    } else {
                        callback.onFailure(reason);
                    }
                });
            }
        });
    }
}

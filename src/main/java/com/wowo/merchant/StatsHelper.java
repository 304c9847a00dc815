package com.wowo.merchant;

import android.content.Context;

/**
 * Sends view and click events to the server's stats path; nothing waits for the answer.
 */
public final class StatsHelper {
    private StatsHelper() {
    }

    public static void recordView(Context context, long id, int module) {
        recordViewWithArgs(context, id, module, "", "", "");
    }

    public static void recordClick(Context context, long id, int module) {
        send("click", id, module, "", "", "");
    }

    /**
     * @param args a JSON object as text, e.g. {"key":"read_news"}
     */
    public static void recordViewWithArgs(Context context, long id, int module, String position, String args, String extra) {
        send("view", id, module, position, args, extra);
    }

    private static void send(String event, long id, int module, String position, String args, String extra) {
        ApiClient.request(UrlConstants.STATS_URL, null, null, "event", event, "id", id, "module", module,
                "pos", position, "args", args, "extra", extra);
    }
}

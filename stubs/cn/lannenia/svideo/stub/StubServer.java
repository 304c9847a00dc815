package cn.lannenia.svideo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wowo.merchant.AdConstants;
import com.wowo.merchant.UrlConstants;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's back end and for the kuaima ad server, which cannot be had here. Plain
 * JDK HttpServer on loopback, state in memory for one user. Its rules: a task pays once, a
 * sign-in once a day (a streak grows on consecutive days), an invite code binds once and only a
 * known one, cash is credited coins at COINS_PER_YUAN, and a withdrawal needs every field and
 * never exceeds the cash balance. Every request body is kept, so stats and ad reports can be read
 * back with received(path). Images are plain colour PNGs made on request; video media is not
 * served.
 * <p>
 * Run by itself: {@code java cn.lannenia.svideo.stub.StubServer [port]} (default 8866).
 */
public class StubServer {
    public static final int COINS_PER_YUAN = 1000;
    public static final String INVITE_CODE = "LN8888";
    public static final int INVITE_COIN = 500;

    /** key, title, coin. */
    private static final String[][] TASKS = {
            {"watch_video", "看视频领金币", "300"},
            {"share_video", "分享一个视频", "200"},
            {"read_news", "阅读资讯", "100"}};
    /** item_id, title, direction, praise, whether the feed carries its path. */
    private static final String[][] VIDEOS = {
            {"v1", "海边日落", "V", "9999", "no"},
            {"v2", "城市夜景", "H", "0", "yes"},
            {"v3", "山间小路", "V", "12345", "yes"}};

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<JsonObject> received = new ArrayList<>();
    private final Set<String> doneTasks = new HashSet<>();
    private long coins;
    private long withdrawnCents;
    private LocalDate lastSignIn;
    private int signInDays;
    private boolean inviteBound;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
        stub.start();
        System.out.println("Stub server at " + stub.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The bodies received on one path, oldest first.
     */
    public synchronized List<JsonObject> received(String path) {
        List<JsonObject> bodies = new ArrayList<>();
        for (JsonObject body : received) {
            if (path.equals(body.get("path").getAsString())) {
                bodies.add(body);
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        int status = 200;
        byte[] answer;
        String type = "application/json";
        if (path.startsWith("/image/")) {
            answer = image(path);
            type = "image/png";
        } else {
            JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            body = body != null ? body : new JsonObject();
            JsonElement result;
            try {
                result = answer(path, body, base);
            } catch (IllegalArgumentException refusal) {
                status = 400;
                result = obj("desc", refusal.getMessage());
            }
            answer = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized JsonElement answer(String path, JsonObject body, String base) {
        body.addProperty("path", path);
        received.add(body);
        switch (path) {
            case UrlConstants.VIDEO_FEED_URL:
                return feed(base);
            case UrlConstants.VIDEO_PATH_URL:
                for (String[] video : VIDEOS) {
                    if (video[0].equals(text(body, "item_id"))) {
                        return obj("url", base + "/media/" + video[0] + ".mp4");
                    }
                }
                throw new IllegalArgumentException("视频不存在");
            case UrlConstants.USER_PROFIT_URL:
                long cents = cashCents();
                return obj("gold_balance", coins, "money_balance", String.format("%d.%02d", cents / 100, cents % 100));
            case UrlConstants.TASK_LIST_URL:
                JsonArray tasks = new JsonArray();
                for (String[] task : TASKS) {
                    tasks.add(obj("key", task[0], "title", task[1], "coin", Integer.parseInt(task[2]),
                            "done", doneTasks.contains(task[0])));
                }
                return tasks;
            case UrlConstants.SIGN_IN_URL:
                return signIn();
            case UrlConstants.TASK_COMPLETE_URL:
                return completeTask(text(body, "key"));
            case UrlConstants.BIND_INVITE_CODE_URL:
                if (!INVITE_CODE.equals(text(body, "code"))) {
                    throw new IllegalArgumentException("邀请码无效");
                }
                if (inviteBound) {
                    throw new IllegalArgumentException("已绑定过邀请码");
                }
                inviteBound = true;
                coins += INVITE_COIN;
                return new JsonPrimitive(INVITE_COIN);
            case UrlConstants.WITHDRAW_URL:
                return withdraw(body);
            case UrlConstants.KUAIMA_AD_URL:
                return kuaimaAd(text(body, "ad_id"), base);
            case UrlConstants.STATS_URL:
            case UrlConstants.KUAIMA_TRACK_URL:
            case UrlConstants.KUAIMA_CLICK_URL:
                return new JsonObject();
            default:
                throw new IllegalArgumentException("未知请求 " + path);
        }
    }

    private JsonElement feed(String base) {
        JsonArray feed = new JsonArray();
        for (String[] video : VIDEOS) {
            feed.add(obj("item_id", video[0], "title", video[1], "direction", video[2],
                    "feed_item_type", "video", "img_url", base + "/image/" + video[0] + ".png",
                    "play_url", "yes".equals(video[4]) ? base + "/media/" + video[0] + ".mp4" : "",
                    "stats", obj("praise", Long.parseLong(video[3]), "is_praise", 0)));
            if (feed.size() == 1) {
                feed.add(adItem("ad1", "toutiao", ""));
            } else if (feed.size() == 3) {
                feed.add(adItem("ad2", "liyue", ""));
            }
        }
        // The ad server has no ad for this slot, so the app falls back to a draw ad.
        feed.add(adItem("ad3", "liyue", "km_sold_out"));
        return feed;
    }

    private JsonObject adItem(String id, String source, String adId) {
        return obj("item_id", id, "feed_item_type", "ad", "ad_config", obj("source", source, "ad_id", adId));
    }

    /**
     * The credited coins in cents at COINS_PER_YUAN, less what was withdrawn.
     */
    private long cashCents() {
        return coins * 100 / COINS_PER_YUAN - withdrawnCents;
    }

    private JsonElement signIn() {
        LocalDate today = LocalDate.now();
        boolean signed = !today.equals(lastSignIn);
        if (signed) {
            signInDays = today.minusDays(1).equals(lastSignIn) ? signInDays + 1 : 1;
            lastSignIn = today;
            coins += signInCoin();
        }
        return obj("signed", signed, "days", signInDays, "coin", signInCoin());
    }

    /**
     * 50 coins a day of the streak, up to a week.
     */
    private int signInCoin() {
        return 50 * Math.min(signInDays, 7);
    }

    private JsonElement completeTask(String key) {
        for (String[] task : TASKS) {
            if (task[0].equals(key)) {
                if (!doneTasks.add(key)) {
                    throw new IllegalArgumentException("任务已完成");
                }
                int coin = Integer.parseInt(task[2]);
                coins += coin;
                return new JsonPrimitive(coin);
            }
        }
        throw new IllegalArgumentException("任务不存在");
    }

    private JsonElement withdraw(JsonObject body) {
        for (String field : new String[]{"name", "account", "id_number", "amount"}) {
            if (text(body, field).trim().isEmpty()) {
                throw new IllegalArgumentException("请填写完整的支付宝信息");
            }
        }
        long cents;
        try {
            cents = new BigDecimal(text(body, "amount")).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new IllegalArgumentException("提现金额无效");
        }
        if (cents <= 0 || cents > cashCents()) {
            throw new IllegalArgumentException("可提现余额不足");
        }
        withdrawnCents += cents;
        return new JsonObject();
    }

    private JsonElement kuaimaAd(String adId, String base) {
        JsonArray ads = new JsonArray();
        if (AdConstants.KUAIMA_VIDEO_AD_ID.equals(adId)) {
            JsonArray mediaFiles = new JsonArray();
            mediaFiles.add(obj("media", obj("url", base + "/media/" + adId + ".mp4")));
            JsonArray creatives = new JsonArray();
            creatives.add(obj("linear", obj("media_files", mediaFiles, "click_btn_content", "立即下载",
                    "click_through", base + "/landing/" + adId)));
            ads.add(obj("id", adId, "inline", obj("title", "快码视频广告", "desc", "一条来自广告服务器的视频广告",
                    "cover", base + "/image/" + adId + ".png", "creatives", creatives)));
        }
        return obj("source_icon", ads.size() > 0 ? base + "/image/source_icon.png" : "", "video_type", 2,
                "kuaiMaVideoData", obj("ads", ads));
    }

    /**
     * A 64x64 PNG in one colour taken from the image's name.
     */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * A JSON object from keys and values in pairs.
     */
    private JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        }
        return object;
    }
}

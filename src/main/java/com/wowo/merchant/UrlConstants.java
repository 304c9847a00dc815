/*
 * Holds the request paths, each relative to a base address that getBaseUrl reads fresh on every
 * call.
 */
package com.wowo.merchant;

/**
 * Paths of the server's requests. The server's base address is one setting, the system property
 * svideo.server, with a loopback default.
 */
public final class UrlConstants {
    /**
     * Tests set this property to point the app at a local stub server.
     */
    public static final String SERVER_PROPERTY = "svideo.server";

    public static final String VIDEO_FEED_URL = "/video/feed";
    public static final String VIDEO_PATH_URL = "/video/path";
    public static final String USER_PROFIT_URL = "/user/profit";
    public static final String TASK_LIST_URL = "/task/list";
    public static final String SIGN_IN_URL = "/task/sign";
    public static final String TASK_COMPLETE_URL = "/task/complete";
    public static final String BIND_INVITE_CODE_URL = "/invite/bind";
    public static final String WITHDRAW_URL = "/withdraw";
    public static final String STATS_URL = "/stats";
    public static final String KUAIMA_AD_URL = "/kuaima/ad";
    public static final String KUAIMA_TRACK_URL = "/kuaima/track";
    public static final String KUAIMA_CLICK_URL = "/kuaima/click";

    private UrlConstants() {
    }

    public static String getBaseUrl() {
        // Read on every call, so a property set before a request takes effect without a restart;
        // the second argument is used only while the property is unset.
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8866");
    }
}

package cn.lannenia.svideo.module.video.model.bean;

import cn.lannenia.svideo.advert.kuaima.ETKuaiMaAdData;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public class VideoBean {
    public String item_id;
    public String title;
    public String img_url;
    /**
     * Empty until the path is asked for.
     */
    public String play_url;
    /**
     * "V" for a portrait video.
     */
    public String direction;
    /**
     * "video", or an ad item described by ad_config.
     */
    public String feed_item_type;
    public AdConfig ad_config;
    public Stats stats;

    /**
     * The ads loaded for this item, kept so that a rebind shows them again.
     */
    public transient TTDrawFeedAd mDrawFeedAd;
    public transient ETKuaiMaAdData mETKuaiMaAdData;

    public static class AdConfig {
        /**
         * "toutiao" or "liyue".
         */
        public String source;
        public String ad_id;
    }

    public static class Stats {
        public long praise;
        /**
         * 1 when the user has praised the video.
         */
        public int is_praise;

        public boolean hasPraised() {
            return is_praise == 1;
        }
    }
}

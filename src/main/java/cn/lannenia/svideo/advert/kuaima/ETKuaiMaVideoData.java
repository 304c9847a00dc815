package cn.lannenia.svideo.advert.kuaima;

import java.util.List;

/**
 * The ad server's video ads, named as its JSON names them.
 */
public class ETKuaiMaVideoData {
    public List<Ad> ads;

    public static class Ad {
        public String id;
        public Inline inline;
    }

    public static class Inline {
        public String title;
        public String desc;
        public String cover;
        public List<Creative> creatives;
    }

    public static class Creative {
        public Linear linear;
    }

    public static class Linear {
        public List<MediaFile> media_files;
        /**
         * The action button's text; empty means the default.
         */
        public String click_btn_content;
        /**
         * The link a click opens.
         */
        public String click_through;
    }

    public static class MediaFile {
        public Media media;
    }

    public static class Media {
        public String url;
    }
}

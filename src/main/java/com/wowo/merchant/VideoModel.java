package com.wowo.merchant;

import cn.lannenia.svideo.module.video.model.bean.VideoBean;
import cn.lannenia.svideo.module.video.model.bean.VideoPathBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VideoModel {
    /**
     * Raised by cancelRequests; a path answer is delivered only if it has not changed since.
     */
    private int generation;

    /**
     * Answers with the feed as a List of VideoBean.
     */
    public void requestVideoList(DataCallback callback) {
        ApiClient.request(UrlConstants.VIDEO_FEED_URL, new TypeToken<List<VideoBean>>() {
        }.getType(), callback);
    }

    /**
     * Answers with a VideoPathBean.
     */
    public void requestVideoPath(String itemId, DataCallback callback) {
        int requestGeneration = generation;
        ApiClient.request(UrlConstants.VIDEO_PATH_URL, VideoPathBean.class, data -> {
            if (requestGeneration == generation) {
                callback.onSuccess(data);
            }
        }, "item_id", itemId);
    }

    public void cancelRequests() {
        generation++;
    }
}

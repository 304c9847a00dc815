/*
 * Adapts one Toutiao TTFeedAd to the AdsBean contract by passing text and image lookups through to
 * the wrapped ad. Image mode 5 is treated as video: getImgUrl then returns the video cover URL and
 * getImageArray returns an empty list. Exposure registers the given view with the SDK as both the
 * container and the clickable view, while onClicked does nothing.
 */
package cn.lannenia.svideo.advert.bean;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TouTiaoAdsBean extends AdsBean implements Serializable {
    private TTFeedAd ttFeedAd;

    public TouTiaoAdsBean(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    @Override
    public boolean isAPP() {
        // True only when the SDK interaction type equals 4.
        return ttFeedAd.getInteractionType() == 4;
    }

    /**
     * 广告类型 com.baidu.mobad
     * com.baidu.mobad
     * server
     * toutiao
     * gdt
     */
    @Override
    public String getAdType() {
        return "toutiao";
    }

    @Override
    public String getTitle() {
        return ttFeedAd.getTitle();
    }

    @Override
    public String getSourceIcon() {
        return "";
    }

    @Override
    public String getDesc() {
        return ttFeedAd.getDescription();
    }

    @Override
    public String getImgUrl() {
        int adImageMode = ttFeedAd.getImageMode();
        // Non-video modes use the first entry of the image list; a null or empty list yields null
        // instead of throwing.
        if (adImageMode != 5) {
            List<TTImage> ttImages = ttFeedAd.getImageList();
            if (ttImages != null && ttImages.size() > 0) {
                return ttImages.get(0).getImageUrl();
            } else {
                return null;
            }
        } else {
            // 视频
            TTImage tImage = ttFeedAd.getVideoCoverImage();
            return tImage != null ? tImage.getImageUrl() : null;
        }
    }

    @Override
    public String getIconUrl() {
        return ttFeedAd.getIcon().getImageUrl();
    }


    /**
     * 是否强制展现（今日头条需要）
     */
    @Override
    public boolean forceView() {
        // Overrides the base default of false, so callers that check forceView treat every Toutiao
        // ad as one that must be shown.
        return true;
    }

    @Override
    public void onExposured(View view) {
        try {
            // The casts require the view to be a ViewGroup; a ClassCastException or SDK error is
            // caught and only printed, so the ad is then not registered.
            ttFeedAd.registerViewForInteraction((ViewGroup) view, view,
                    new ViewInteractionListener((ViewGroup) view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClicked(View view) {
    }

    @Override
    public ArrayList<String> getImageArray() {
        ArrayList<String> imgUrls = new ArrayList<>();
        if (ttFeedAd.getImageMode() != 5) {
            List<TTImage> images = ttFeedAd.getImageList();
            // The null check sits in the loop condition, so a null list produces an empty result.
            for (int i = 0; images != null && i < images.size(); i++) {
                imgUrls.add(images.get(i).getImageUrl());
            }
        }
        return imgUrls;
    }

    /**
     * SDK interaction callback whose handlers are all empty; the stored container is never read.
     */
    private class ViewInteractionListener implements TTNativeAd.AdInteractionListener {
        ViewGroup container;

        public ViewInteractionListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
        }
    }

    @Override
    public TTFeedAd getTouTiaoAd() {
        return ttFeedAd;
    }
}

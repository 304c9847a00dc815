/*
 * Abstract base for a feed ad entry: each subclass supplies the title, description, image and icon
 * URLs, an app-ad flag and a type tag, and receives exposure and click calls with the rendered
 * view. The public counters hold the list position, the show count and the frequency-control start
 * time. forceView and getTouTiaoAd return false and null unless a subclass overrides them.
 */
package cn.lannenia.svideo.advert.bean;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * 广告基类
 */
public abstract class AdsBean {
    /**
     * 广告排序标志（构造广告实例时协议返回给广告在播放列表中的的位置的索引，从0开始）
     */
    public int tempAdId = 0;
    /**
     * 广告展现次数
     */
    public int showNum = 0;
    /**
     * 广告频控开始插入时间
     */
    public long showTime = 0;

    /**
     * 是否是APP广告
     */
    public abstract boolean isAPP();

    /**
     * 广告类型 com.baidu.mobad
     * <p>
     * com.baidu.mobad
     * server
     * toutiao
     * gdt
     */
    public abstract String getAdType();

    public abstract String getTitle();

    /**
     * 标签，来源
     */
    public abstract String getSourceIcon();

    public abstract String getDesc();

    public abstract String getImgUrl();

    public abstract String getIconUrl();

    /**
     * 是否强制展现（今日头条需要）
     */
    public boolean forceView() {
        return false;
    }

    public abstract void onExposured(View view);

    public abstract void onClicked(View view);

    public abstract List<String> getImageArray();

    public TTFeedAd getTouTiaoAd() {
        return null;
    }
}

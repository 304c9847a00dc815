/*
 * Checks how TouTiaoAdsBean wraps ads: a draw video ad obtained through DrawAdLoader, and feed ads
 * faked with a dynamic proxy to cover how image mode and interaction type change the image fields
 * and isAPP.
 */
package cn.lannenia.svideo.advert.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.wowo.merchant.DrawAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouTiaoAdsBeanTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wrapsLoadedVideoAd() {
        // A one-slot array, since the listener lambda cannot assign a local variable.
        TTDrawFeedAd[] loaded = new TTDrawFeedAd[1];
        DrawAdLoader loader = new DrawAdLoader(context);
        loader.setOnAdLoadedListener(ad -> loaded[0] = ad);
        loader.loadAd("slot1");
        // Read straight after loadAd, so the test relies on the ad arriving before loadAd returns.
        TouTiaoAdsBean bean = new TouTiaoAdsBean(loaded[0]);

        assertTrue(bean.isAPP());
        assertEquals("toutiao", bean.getAdType());
        assertEquals("Ad slot1", bean.getTitle());
        assertEquals(loaded[0].getDescription(), bean.getDesc());
        assertEquals("", bean.getSourceIcon());
        assertTrue(bean.getImageArray().isEmpty());
        assertTrue(bean.forceView());
        assertSame(loaded[0], bean.getTouTiaoAd());

        // The bean is expected to attach a click listener to a container on exposure but not to a
        // plain View.
        FrameLayout container = new FrameLayout(context);
        bean.onExposured(container);
        assertTrue(container.hasOnClickListeners());
        View plain = new View(context);
        bean.onExposured(plain);
        assertFalse(plain.hasOnClickListeners());
    }

    @Test
    public void imageAdsUseTheirImageList() {
        // Image mode 3 uses the image list, its first URL becoming the image URL and all of them
        // the array; interaction type 2 makes isAPP false.
        TouTiaoAdsBean images = new TouTiaoAdsBean(feedAd(3, 2, Arrays.asList(new TTImage("a"), new TTImage("b"))));
        assertFalse(images.isAPP());
        assertEquals("a", images.getImgUrl());
        assertEquals(Arrays.asList("a", "b"), images.getImageArray());

        // With no list the image URL is null and the array is empty rather than null.
        TouTiaoAdsBean none = new TouTiaoAdsBean(feedAd(3, 4, null));
        assertNull(none.getImgUrl());
        assertTrue(none.getImageArray().isEmpty());

        // Image mode 5 takes the video cover as image URL and leaves the array empty, ignoring the
        // list.
        TouTiaoAdsBean video = new TouTiaoAdsBean(feedAd(5, 4, Collections.singletonList(new TTImage("a"))));
        assertEquals("cover", video.getImgUrl());
        assertTrue(video.getImageArray().isEmpty());
    }

    private static TTFeedAd feedAd(int imageMode, int interactionType, List<TTImage> images) {
        // The proxy answers only the four methods named below and returns null for every other
        // method.
        return (TTFeedAd) Proxy.newProxyInstance(TTFeedAd.class.getClassLoader(), new Class<?>[]{TTFeedAd.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getImageMode":
                            return imageMode;
                        case "getInteractionType":
                            return interactionType;
                        case "getImageList":
                            return images;
                        case "getVideoCoverImage":
                            return new TTImage("cover");
                        default:
                            return null;
                    }
                });
    }
}

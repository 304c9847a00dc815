/*
 * Fills the eight view fields of a VideoPlayAdapter.VideoTtAdHolder by id from its item layout and
 * clears them on unbind. This holder has no player field: the ad's own view is placed into the ad
 * layout FrameLayout. unbind nulls the same eight fields and drops the holder, so it may run only
 * once.
 */
package cn.lannenia.svideo.module.video.component.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.svideo.R;
import cn.lannenia.svideo.module.video.component.widget.videoheart.HeartRelativeLayout;

public class VideoPlayAdapter$VideoTtAdHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. Its null state is what the second unbind detects.
   */
  private VideoPlayAdapter.VideoTtAdHolder target;

  @UiThread
  public VideoPlayAdapter$VideoTtAdHolder_ViewBinding(VideoPlayAdapter.VideoTtAdHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when its id is missing or the view has another class, and the
    // field name appears in the error.
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.video_heart_layout, "field 'mHeartLayout'", HeartRelativeLayout.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.video_title_txt, "field 'mTitleTxt'", TextView.class);
    target.mVideoAdLayout = Utils.findRequiredViewAsType(source, R.id.video_ad_Layout, "field 'mVideoAdLayout'", FrameLayout.class);
    target.mAdActionTxt = Utils.findRequiredViewAsType(source, R.id.video_ad_action_txt, "field 'mAdActionTxt'", TextView.class);
    target.mAdTitleTxt = Utils.findRequiredViewAsType(source, R.id.video_ad_title_txt, "field 'mAdTitleTxt'", TextView.class);
    // The bottom bar has no type check because it is bound as a plain View.
    target.mVideoBottomView = Utils.findRequiredView(source, R.id.video_bottom_view, "field 'mVideoBottomView'");
    target.mAdIconImg = Utils.findRequiredViewAsType(source, R.id.video_ad_icon_img, "field 'mAdIconImg'", ImageView.class);
    target.mAdTagImg = Utils.findRequiredViewAsType(source, R.id.video_ad_tag_img, "field 'mAdTagImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayAdapter.VideoTtAdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeartLayout = null;
    target.mTitleTxt = null;
    target.mVideoAdLayout = null;
    target.mAdActionTxt = null;
    target.mAdTitleTxt = null;
    target.mVideoBottomView = null;
    target.mAdIconImg = null;
    target.mAdTagImg = null;
  }
}

/*
 * Fills each view field of a VideoPlayAdapter.VideoKmAdHolder by id from its item layout and
 * clears them again on unbind. The constructor stores the holder and then looks up nine ids under
 * the source view. It casts every view except the bottom bar to the type its field declares.
 * unbind nulls the same nine fields and drops the holder, so it can run only once and a second
 * call throws.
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
import cn.lannenia.svideo.module.video.component.widget.VideoPlayView;
import cn.lannenia.svideo.module.video.component.widget.videoheart.HeartRelativeLayout;

public class VideoPlayAdapter$VideoKmAdHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value here is what marks the bindings as
   * cleared.
   */
  private VideoPlayAdapter.VideoKmAdHolder target;

  @UiThread
  public VideoPlayAdapter$VideoKmAdHolder_ViewBinding(VideoPlayAdapter.VideoKmAdHolder target,
      View source) {
    this.target = target;

    // A required lookup throws, naming the field in its message, when the id is absent from the
    // source view or the view is not of the given class. A layout missing any of these ids
    // therefore fails when the holder is created.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoPlayView.class);
    target.mVideoAdLayout = Utils.findRequiredViewAsType(source, R.id.video_ad_Layout, "field 'mVideoAdLayout'", FrameLayout.class);
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.video_heart_layout, "field 'mHeartLayout'", HeartRelativeLayout.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.video_title_txt, "field 'mTitleTxt'", TextView.class);
    target.mAdActionTxt = Utils.findRequiredViewAsType(source, R.id.video_ad_action_txt, "field 'mAdActionTxt'", TextView.class);
    target.mAdTitleTxt = Utils.findRequiredViewAsType(source, R.id.video_ad_title_txt, "field 'mAdTitleTxt'", TextView.class);
    // The bottom bar is kept as a plain View, so no type check applies to it.
    target.mVideoBottomView = Utils.findRequiredView(source, R.id.video_bottom_view, "field 'mVideoBottomView'");
    target.mAdIconImg = Utils.findRequiredViewAsType(source, R.id.video_ad_icon_img, "field 'mAdIconImg'", ImageView.class);
    target.mAdTagImg = Utils.findRequiredViewAsType(source, R.id.video_ad_tag_img, "field 'mAdTagImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayAdapter.VideoKmAdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a repeated call fails at the check
    // above.
    this.target = null;

    target.mVideoView = null;
    target.mVideoAdLayout = null;
    target.mHeartLayout = null;
    target.mTitleTxt = null;
    target.mAdActionTxt = null;
    target.mAdTitleTxt = null;
    target.mVideoBottomView = null;
    target.mAdIconImg = null;
    target.mAdTagImg = null;
  }
}

/*
 * Fills the seven view fields of a VideoPlayAdapter.VideoPlayHolder, the plain video row, by id
 * from its item layout and clears them on unbind. The fields cover the heart touch layout, the
 * player, the title, the praise icon, text and tap area, and the Lottie praise animation. unbind
 * may run only once, because it drops the holder and a second call finds none and throws.
 */
package cn.lannenia.svideo.module.video.component.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.svideo.R;
import cn.lannenia.svideo.module.video.component.widget.VideoPlayView;
import cn.lannenia.svideo.module.video.component.widget.videoheart.HeartRelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

public class VideoPlayAdapter$VideoPlayHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses that null to refuse a second call.
   */
  private VideoPlayAdapter.VideoPlayHolder target;

  @UiThread
  public VideoPlayAdapter$VideoPlayHolder_ViewBinding(VideoPlayAdapter.VideoPlayHolder target,
      View source) {
    this.target = target;

    // Lookups run in declaration order. The first absent id or wrong-typed view throws with the
    // field's name in the message, so later fields are left unset.
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.video_heart_layout, "field 'mHeartLayout'", HeartRelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoPlayView.class);
    target.mVideoTitleTxt = Utils.findRequiredViewAsType(source, R.id.video_title_txt, "field 'mVideoTitleTxt'", TextView.class);
    target.mPraiseImg = Utils.findRequiredViewAsType(source, R.id.video_praise_img, "field 'mPraiseImg'", ImageView.class);
    target.mVideoPraiseLayout = Utils.findRequiredViewAsType(source, R.id.video_praise_layout, "field 'mVideoPraiseLayout'", RelativeLayout.class);
    target.mPraiseTxt = Utils.findRequiredViewAsType(source, R.id.video_praise_txt, "field 'mPraiseTxt'", TextView.class);
    target.mPraiseAnimView = Utils.findRequiredViewAsType(source, R.id.video_praise_anim_view, "field 'mPraiseAnimView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayAdapter.VideoPlayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.mHeartLayout = null;
    target.mVideoView = null;
    target.mVideoTitleTxt = null;
    target.mPraiseImg = null;
    target.mVideoPraiseLayout = null;
    target.mPraiseTxt = null;
    target.mPraiseAnimView = null;
  }
}

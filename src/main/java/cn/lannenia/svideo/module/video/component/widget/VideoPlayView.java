/*
 * Wraps a VideoView with a cover image and a thin progress bar, and reports playback changes to
 * listeners. play hides the cover and starts a progress loop that repeats every half second while
 * the video plays. setVideoPath and stopPlayback show the cover again. When the player is
 * prepared, the video is scaled for the chosen scale type and, if auto-play is set, started. At
 * the end it either restarts or reports completion, depending on repeatMode.
 */
package cn.lannenia.svideo.module.video.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.wowo.merchant.ImageLoadConfig;
import com.wowo.merchant.ImageLoader;
import com.wowo.merchant.VideoScaleType;

/**
 * A VideoView with a cover image above it and a thin progress bar at the bottom.
 */
public class VideoPlayView extends FrameLayout {
    private static final long PROGRESS_INTERVAL_MILLIS = 500;

    private final VideoView mVideoView;
    private final ImageView mCoverImg;
    private final ProgressBar mProgressBar;
    /**
     * Applied only when a video is prepared; changing it afterwards does not rescale the video
     * already showing.
     */
    private VideoScaleType scaleType = VideoScaleType.FIT_CENTER;
    /**
     * 0 plays once; any other mode starts again at the end.
     */
    private int repeatMode;
    private boolean manualAutoPlay;
    private OnPlayErrorListener playErrorListener;
    private OnVideoPlayListener videoPlayListener;

    /**
     * Sets the bar to the percent played and reposts itself only while the video is playing, so
     * the loop ends by itself after a pause, stop or end.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int duration = mVideoView.getDuration();
            // Before the player is prepared the duration is not positive; skipping then avoids a
            // division by zero.
            if (duration > 0) {
                // Integer percent: 15,000 ms of 60,000 ms gives 25. Multiplying before dividing
                // keeps precision, and the product stays within an int for videos under about six
                // hours.
                mProgressBar.setProgress(mVideoView.getCurrentPosition() * 100 / duration);
            }
            if (mVideoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL_MILLIS);
            }
        }
    };

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        // Children stack in the order added, so the cover lies over the video and the progress bar
        // over both.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mCoverImg = new ImageView(context);
        addView(mCoverImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mVideoView.setOnPreparedListener(mp -> {
            applyScale(mp.getVideoWidth(), mp.getVideoHeight());
            // Without auto-play, preparation only applies the scale, and the video waits for a
            // call to play().
            if (manualAutoPlay) {
                play();
            }
        });
        mVideoView.setOnCompletionListener(mp -> {
            // Restarting from the completion callback skips onVideoComplete, so listeners hear of
            // the end only when repeatMode is 0.
            if (repeatMode != 0) {
                mVideoView.start();
            } else if (videoPlayListener != null) {
                videoPlayListener.onVideoComplete();
            }
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            if (playErrorListener != null) {
                playErrorListener.onPlayError();
            }
            // Returning true marks the error handled, so VideoView shows no error dialog and the
            // completion listener is not called for it.
            return true;
        });
    }

    /**
     * VideoView always fits the video inside; crop scales it up until it fills the view.
     */
    private void applyScale(int videoWidth, int videoHeight) {
        float scale = 1f;
        if (scaleType == VideoScaleType.CENTER_CROP && videoWidth > 0 && videoHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            // ratio compares the view's aspect with the video's, and the larger of it and its
            // inverse is the zoom that fills the view. For example, a 1080x1920 view with a
            // 1920x1080 video gives ratio 1080*1080/(1920*1920), about 0.316, so scale is about
            // 3.16. Any zero size keeps scale at 1.
            float ratio = (float) getWidth() * videoHeight / (getHeight() * videoWidth);
            scale = Math.max(ratio, 1f / ratio);
        }
        mVideoView.setScaleX(scale);
        mVideoView.setScaleY(scale);
    }

    /**
     * Shows the cover again until the video plays.
     */
    public void setVideoPath(String path) {
        mVideoView.setVideoPath(path);
        mCoverImg.setVisibility(VISIBLE);
    }

    public void play() {
        mVideoView.start();
        mCoverImg.setVisibility(GONE);
        // Removing first keeps a second play() from running two progress loops at once.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoStart();
        }
    }

    public void pause() {
        mVideoView.pause();
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPause();
        }
    }

    public void togglePlay() {
        // isPlaying is also false after the end, so a toggle then starts the video again.
        if (mVideoView.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void stopPlayback() {
        mVideoView.stopPlayback();
        mCoverImg.setVisibility(VISIBLE);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoStop();
        }
    }

    /**
     * Frees the player; call stopPlayback first.
     */
    public void release() {
        // Stops the progress loop so nothing more is posted for this view.
        removeCallbacks(progressUpdater);
        mVideoView.suspend();
    }

    public void setScaleType(VideoScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * @param showCover whether the cover shows until the video plays
     */
    public void loadCover(String url, ImageView.ScaleType coverScaleType, boolean showCover) {
        mCoverImg.setScaleType(coverScaleType);
        mCoverImg.setVisibility(showCover ? VISIBLE : GONE);
        ImageLoader.getInstance().loadImage(getContext(), mCoverImg, url, new ImageLoadConfig.Options(-1, -1));
    }

    public void setHideProgress(boolean hide) {
        mProgressBar.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * @param autoPlay true to start playing as soon as the video is prepared, instead of waiting
     *                 for play()
     */
    public void setManualAutoPlay(boolean autoPlay) {
        this.manualAutoPlay = autoPlay;
    }

    public void setPlayErrorListener(OnPlayErrorListener listener) {
        this.playErrorListener = listener;
    }

    public void setVideoPlayListener(OnVideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public int getDuration() {
        return mVideoView.getDuration();
    }

    public interface OnPlayErrorListener {
        void onPlayError();
    }

    public interface OnVideoPlayListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoStop();

        void onVideoComplete();
    }
}

/*
 * A text view showing one of two error messages, chosen by whether reloading is offered.
 */
package cn.lannenia.svideo.baselib.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lannenia.svideo.R;

public class WeEmptyErrorView extends TextView {

    public WeEmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isShowReload also tells that a pull reloads the page
     */
    public void setErrorView(boolean isShowReload) {
        // Only the text changes; the view's visibility is left to the caller.
        setText(isShowReload ? R.string.common_error_reload : R.string.common_error);
    }
}

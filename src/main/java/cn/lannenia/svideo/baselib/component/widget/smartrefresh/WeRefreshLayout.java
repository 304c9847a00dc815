/*
 * A pull-to-refresh layout that adds nothing to PullRefreshLayout beyond the layout-inflation
 * constructor.
 */
package cn.lannenia.svideo.baselib.component.widget.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.wowo.merchant.PullRefreshLayout;

public class WeRefreshLayout extends PullRefreshLayout {

    public WeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package cn.lannenia.svideo.common.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import cn.etouch.logger.Logger;

import com.wowo.merchant.StatsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the page's presenter with the page as its view, and records the page view each time
 * the page shows.
 *
 * @param <P> the presenter, with a public constructor that takes the view
 * @param <V> the view interface the page implements
 */
public abstract class AppBaseActivity<P, V> extends AppCompatActivity {
    protected P presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @return the presenter's class, or null for a page without one
     */
    protected abstract Class<P> getPresenterClass();

    protected abstract Class<V> getViewClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPresenterClass() != null) {
            try {
                presenter = getPresenterClass().getConstructor(getViewClass()).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            JSONObject params = getExtraParams();
            if (params != null) {
                StatsHelper.recordViewWithArgs(this, params.optLong("content_id"), params.optInt("module"),
                        "", params.optString("args"), "");
            }
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The page-view stat's content_id, module and args; null records none.
     */
    public JSONObject getExtraParams() throws JSONException {
        return null;
    }

    protected void setPageTitle(int titleRes) {
        setTitle(titleRes);
    }

    protected void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}

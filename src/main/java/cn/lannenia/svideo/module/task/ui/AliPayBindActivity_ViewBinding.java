/*
 * Binds the views of AliPayBindActivity's layout to its fields, attaches listeners, and detaches
 * them again on unbind. The constructor looks up three edit fields and gives each a text watcher
 * that calls onBindEditChanged on every text change. It routes the withdraw view to
 * onCompleteClick through a debouncing click listener and binds a plain description text. Each
 * view that gets a listener is kept in a field with that listener, so unbind removes exactly
 * those. unbind may run only once; a second call throws.
 */
package cn.lannenia.svideo.module.task.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.svideo.R;

public class AliPayBindActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private AliPayBindActivity target;

    private View bindNameView;
    private TextWatcher bindNameWatcher;
    private View bindAccountView;
    private TextWatcher bindAccountWatcher;
    private View bindIdView;
    private TextWatcher bindIdWatcher;
    private View withdrawActionView;

    @UiThread
    public AliPayBindActivity_ViewBinding(AliPayBindActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.bind_name_txt, "field 'mBindNameTxt' and method 'onBindEditChanged'");
        target.mBindNameTxt = Utils.castView(view, R.id.bind_name_txt, "field 'mBindNameTxt'", EditText.class);
        bindNameView = view;
        // Only onTextChanged forwards, so each typed character, paste or setText on this field
        // calls onBindEditChanged once; the other two watchers below follow the same pattern.
        bindNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.onBindEditChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(bindNameWatcher);
        view = Utils.findRequiredView(source, R.id.bind_account_txt, "field 'mBindAccountTxt' and method 'onBindEditChanged'");
        target.mBindAccountTxt = Utils.castView(view, R.id.bind_account_txt, "field 'mBindAccountTxt'", EditText.class);
        bindAccountView = view;
        bindAccountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.onBindEditChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(bindAccountWatcher);
        view = Utils.findRequiredView(source, R.id.bind_id_txt, "field 'mBindIdTxt' and method 'onBindEditChanged'");
        target.mBindIdTxt = Utils.castView(view, R.id.bind_id_txt, "field 'mBindIdTxt'", EditText.class);
        bindIdView = view;
        bindIdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.onBindEditChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(bindIdWatcher);
        view = Utils.findRequiredView(source, R.id.withdraw_action_txt, "field 'mWithdrawActionTxt' and method 'onCompleteClick'");
        target.mWithdrawActionTxt = Utils.castView(view, R.id.withdraw_action_txt, "field 'mWithdrawActionTxt'", TextView.class);
        withdrawActionView = view;
        // DebouncingOnClickListener drops clicks that follow each other in quick succession, which
        // limits repeated onCompleteClick calls from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCompleteClick();
            }
        });
        // The description view gets no listener, so unbind only clears its field.
        target.mBindDescTxt = Utils.findRequiredViewAsType(source, R.id.bind_desc_txt, "field 'mBindDescTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AliPayBindActivity target = this.target;
        // target is cleared right after this check, so any later call fails here instead of
        // detaching listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBindNameTxt = null;
        target.mBindAccountTxt = null;
        target.mBindIdTxt = null;
        target.mWithdrawActionTxt = null;
        target.mBindDescTxt = null;

        ((TextView) bindNameView).removeTextChangedListener(bindNameWatcher);
        bindNameWatcher = null;
        bindNameView = null;
        ((TextView) bindAccountView).removeTextChangedListener(bindAccountWatcher);
        bindAccountWatcher = null;
        bindAccountView = null;
        ((TextView) bindIdView).removeTextChangedListener(bindIdWatcher);
        bindIdWatcher = null;
        bindIdView = null;
        // Each watcher and the click listener captured the activity, so detaching them stops
        // callbacks after unbind and lets the views drop that reference.
        withdrawActionView.setOnClickListener(null);
        withdrawActionView = null;
    }
}

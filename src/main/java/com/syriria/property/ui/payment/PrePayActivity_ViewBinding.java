/*
 * View binding for PrePayActivity. The constructor finds the required views in the source view,
 * fills the activity's moneyEt and typeTv fields, and attaches debouncing click listeners that
 * forward to typeClicked and commitClicked. The clicked views are kept in fields so that unbind
 * can detach their listeners. unbind clears the activity's fields and the target before the base
 * binding releases its own views, and a second call throws IllegalStateException.
 */
package com.syriria.property.ui.payment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;

public class PrePayActivity_ViewBinding  extends BaseTopbarActivity_ViewBinding {
    private PrePayActivity target;


    private View view2131231321;
    private View view2131230842;

    @UiThread
    public PrePayActivity_ViewBinding(PrePayActivity target) {
        // With this form, views are looked up in the whole window's decor view, so the activity's
        // content has to be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrePayActivity_ViewBinding(final PrePayActivity target, View source) {
        // The base class binds its views first, then this class binds its own.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws with this description if money_et is missing or is not an
        // EditText.
        target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'",
                EditText.class);

        View view;
        // type_tv is both a field and a click target, so it is looked up once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'typeClicked'");
        target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
        view2131231321 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap calls typeClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.typeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commitClicked'");
        view2131230842 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PrePayActivity target = this.target;
        // target doubles as the bound flag. Nulling it right after this check makes any repeat
        // call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moneyEt = null;
        target.typeTv = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        view2131231321.setOnClickListener(null);
        view2131231321 = null;
        view2131230842.setOnClickListener(null);
        view2131230842 = null;

        super.unbind();
    }
}

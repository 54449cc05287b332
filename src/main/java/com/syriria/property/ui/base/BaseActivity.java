package com.syriria.property.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syriria.property.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of every activity: sets the layout, binds the views, then runs initView and initData in
 * that order, and hands the RxBus events to handleMessage on the main thread.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        mUnbinder = ButterKnife.bind(this);
        initView();
        initData();
        mSubscription = RxBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String message) {
                        handleMessage(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    /**
     * RxBus event. "logout" closes the screen, so that after a logout only the login screen is
     * left (LoginActivity overrides this to stay open).
     */
    protected void handleMessage(String message) {
        if (TextUtils.equals(message, "logout")) {
            finish();
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected abstract void initData();
}

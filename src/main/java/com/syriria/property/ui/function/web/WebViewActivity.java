package com.syriria.property.ui.function.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.MessageType;
import com.syriria.property.entity.ReceivMessage;
import com.syriria.property.entity.ReceivMessageDao;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.ui.home.HomeType;
import com.syriria.property.utils.RxBus;

/**
 * Shows a work order page (the bundled H5 pages) in a WebView under the top bar. Back goes back
 * through the page history before closing the screen.
 */
public class WebViewActivity extends BaseTopbarActivity {

    private WebView mWebView;

    /**
     * Work order list: flag "1" for my orders, "0" for all orders.
     */
    public static void start(Activity activity, String flag, String url, int requestCode) {
        Intent starter = new Intent(activity, WebViewActivity.class);
        starter.putExtra("flag", flag);
        starter.putExtra("url", url);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Detail page of one work order, opened from its ticket message, which is read from then on.
     */
    public static void start(Activity activity, String url, int requestCode, String ticketId) {
        Intent starter = new Intent(activity, WebViewActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("ticketId", ticketId);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected String getToolbarTitle() {
        String flag = getIntent().getStringExtra("flag");
        if (flag == null) {
            return "工单详情";
        }
        return TextUtils.equals(flag, "1") ? HomeType.mine : HomeType.all;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this WebView rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        url = withParameter(url, "flag", getIntent().getStringExtra("flag"));
        String ticketId = getIntent().getStringExtra("ticketId");
        url = withParameter(url, "ticketId", ticketId);
        // the page reads the tickets from the server itself, with the signed-in session
        url = withParameter(url, "server", Uri.encode(NetworkRequest.currentServer()));
        url = withParameter(url, "token", MApplication.getInstance().token);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        if (!TextUtils.isEmpty(ticketId)) {
            markRead(ticketId);
        }
    }

    private void markRead(String ticketId) {
        ReceivMessageDao dao = new ReceivMessageDao(this);
        for (ReceivMessage message : dao.queryByTicketId(ticketId)) {
            message.weight = 1;
            dao.update(message);
        }
        RxBus.getInstance().post(MessageType.REFRESH_MESSAGE);
    }

    /**
     * Appends name=value unless the value is empty or the url already carries that parameter (the
     * callers usually put it there themselves).
     */
    private static String withParameter(String url, String name, String value) {
        if (url == null || TextUtils.isEmpty(value)
                || url.contains("?" + name + "=") || url.contains("&" + name + "=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}

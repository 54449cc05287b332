/*
 * Shows a detail page whose toolbar title and type come from Intent extras set by start.
 * getToolbarTitle reads the "title" extra back, and initData stores the "type" extra. setData
 * renders an HTML string in the WebView the same way as the about screen, except that built-in
 * zoom controls are turned on.
 */
package com.syriria.property.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity;

public class AboutDetalActivity extends BaseTopbarActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    private String type;
    private String title;

    /**
     * Both values travel as string extras. A null title reaches the toolbar as null, because
     * getStringExtra returns null for it.
     */
    public static void start(Context context, String type, String title) {
        Intent starter = new Intent(context, AboutDetalActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }


    @Override
    protected String getToolbarTitle() {
        // The title is re-read from the Intent on each call and cached in the field.
        title = getIntent().getStringExtra("title");
        return title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_detail;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
    }

    private void setData(String about) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        // Here the zoom controls are on, unlike the plain about page.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        mWebView.loadDataWithBaseURL(null,about.replace("<img","<img style=\"max-width:100%; height：auto\""),"text/html","utf-8", null);

    }
}

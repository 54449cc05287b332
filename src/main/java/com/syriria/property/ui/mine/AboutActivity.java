/*
 * Fetches the about text from the server once at setup and shows it as HTML in a WebView. initData
 * enqueues the request through NetUtils, and the callback decides what happens next: a code of 0
 * passes the data's val string to setData, and any other code shows the server's msg as a toast.
 * setData then configures the WebView and rewrites the image tags before loading the markup.
 */
package com.syriria.property.ui.mine;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.entity.AboutBean;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;

public class AboutActivity extends BaseTopbarActivity {


    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_about);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        NetUtils<BaseObjectModel<AboutBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(NetworkRequest.getInstance().getAbout(), new ResponseCallBack<BaseObjectModel<AboutBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<AboutBean> baseObjectModel) {
                // Code 0 marks success, and getData() is read only in that branch.
                if (baseObjectModel.code == 0) {
                    setData(baseObjectModel.getData().val);
                } else {
                    showToast(baseObjectModel.msg);
                }
            }

            // A transport failure does nothing here, so the WebView keeps whatever it showed
            // before.
            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void setData(String about) {
        WebSettings webSettings = mWebView.getSettings();
        // SINGLE_COLUMN lays the content out to fit the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        // Every "<img" gets a style attribute with a 100% max-width, so "<img src=a>" becomes
        // "<img style=\"max-width:100%; ...\" src=a>" and wide pictures shrink to the view.
        mWebView.loadDataWithBaseURL(null,about.replace("<img","<img style=\"max-width:100%; height：auto\""),"text/html","utf-8", null);
    }
}

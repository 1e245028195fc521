package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.MsgBean;
import com.mellavo.weidiangg.entry.api.GetUserMsgApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

/**
 * 网页：shows the page of extra "webUrl" (older screens: "web_view_url") under a title bar titled
 * by extra "webTitle" ("main_head_title"), or else by the page's own title. Opened on a message
 * (extra "systemMsg") it marks the message read and hands it back, read, as result 1.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web);

        final TextView title = findViewById(R.id.title);
        final ProgressBar progress = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);

        final String webTitle = extra("webTitle", "main_head_title");
        title.setText(webTitle);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(webTitle)) {
                    title.setText(pageTitle);
                }
            }
        });

        String url = extra("webUrl", "web_view_url");
        if (url != null) {
            webView.loadUrl(url);
        }

        MsgBean systemMsg = (MsgBean) getIntent().getSerializableExtra("systemMsg");
        if (systemMsg != null) {
            GetUserMsgApi(systemMsg);
        }
    }

    private String extra(String name, String oldName) {
        String value = getIntent().getStringExtra(name);
        return value != null ? value : getIntent().getStringExtra(oldName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 获取消息详情：the server marks the message read and answers it; it goes back to the message
     * list in place of the one tapped.
     */
    private void GetUserMsgApi(MsgBean systemMsg) {
        GetUserMsgApi api = new GetUserMsgApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                Gson gson = new Gson();
                MsgBean readMsg = gson.fromJson(gson.toJsonTree(o), MsgBean.class);
                setResult(1, new Intent().putExtra("systemMsg", readMsg));
            }
        }, this);
        api.setId(systemMsg.getId());
        api.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }
}

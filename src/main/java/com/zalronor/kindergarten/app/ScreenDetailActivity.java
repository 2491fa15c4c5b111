/*
 * Shows a splash-screen item's detail in a WebView, either a URL or inline HTML taken from the
 * intent extras "URL" and "DETAIL", with a loading dialog shown while pages load. A Handler
 * receives SHOW and HIDE messages to show or dismiss the dialog: loads send SHOW, and the chrome
 * client sends HIDE when progress reaches 100. Closing either logs in with the locally stored
 * user, whose outcome arrives through the login callbacks, or goes to the login screen. initView
 * and initHandler must run before initLogic, which uses both the WebView and the handler.
 */
package com.zalronor.kindergarten.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiUserEntity;
import com.zalronor.kindergarten.app.common.activity.UserActivity;
import com.zalronor.kindergarten.app.common.system.XmlResource;
import com.zalronor.kindergarten.app.container.widget.GeneralDialogManager;
import com.zalronor.kindergarten.app.entity.UserEntity;

/**
 * 开屏广告详情界面
 */
public class ScreenDetailActivity extends UserActivity {

    private ImageButton closeBtn;
    private WebView webView;
    /**
     * Message codes for the handler: HIDE dismisses the loading dialog, SHOW displays it.
     */
    private final int HIDE = 0;
    private final int SHOW = 1;

    private Handler mHandler;
    private GeneralDialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_detail_layout);
        initView();
        initHandler();
        initLogic();
    }

    private void initLogic() {
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
        String url = getIntent().getStringExtra("URL");
        String detail = getIntent().getStringExtra("DETAIL");
        // A non-empty URL wins over DETAIL; when both are missing or empty nothing is loaded and
        // no dialog is shown.
        if (url != null && !"".equals(url)) {
            mHandler.sendEmptyMessage(SHOW);
            loadUrl(webView, url);
        } else if (detail != null && !"".equals(detail)) {
            mHandler.sendEmptyMessage(SHOW);
            // The HTML is loaded with no base URL and decoded as UTF-8.
            webView.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
        }
    }

    private void initHandler() {
        dialogManager = new GeneralDialogManager(this);
        dialogManager.initNoButtonDialog(R.layout.common_dialog_loading_layout);
        // Created without an explicit Looper, so it handles messages on the thread running
        // onCreate, the main thread, where the dialog may be touched.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case HIDE:
                    dialogManager.dismissDialog();
                    break;
                case SHOW:
                    dialogManager.showDialog();
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded through loadUrl so the loading dialog shows again;
                // returning true keeps the WebView from also loading the link itself.
                loadUrl(view, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is dismissed only at full progress, so a page that never reaches 100
                // leaves it showing.
                if (newProgress == 100) {
                    mHandler.sendEmptyMessage(HIDE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void loadUrl(WebView view, String url) {
        mHandler.sendEmptyMessage(SHOW);
        view.loadUrl(url);
    }

    private void initView() {
        closeBtn = (ImageButton) findViewById(R.id.closeId);
        webView = (WebView) findViewById(R.id.webViewId);
        initWebView();
    }

    public void close() {
        boolean autoLogin = (Boolean) XmlResource.getXmlResource(XmlResource.OPERATING_RECORD, XmlResource.AUTO_LOGIN_STATUS,
                Boolean.class);
        UserEntity autoLoginUserEntity = queryLocalUserInfo();
        // Auto-login happens only when the stored flag is set and a local user exists; otherwise
        // the login screen opens.
        if (!autoLogin || autoLoginUserEntity == null) {
            skipToLoginActivity();
        } else {
            // The stored credentials are set before login runs, and its outcome arrives through
            // loginSuccess, loginFail or loginException.
            setRequestAttribute(autoLoginUserEntity.getUserName(), autoLoginUserEntity.getUserPassword());
            login(autoLogin);
        }
    }

    public void skipToLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        // Finishing removes this screen from the back stack, so back does not return to the splash
        // detail.
        this.finish();
    }

    public void skipToMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        this.finish();
    }

    // ---------------------------------------------------------- override
    @Override
    public void loginSuccess(ApiUserEntity userEntity) {
        skipToMainActivity();
    }

    @Override
    public void loginFail() {
        skipToLoginActivity();
    }

    @Override
    public void loginException() {
        skipToLoginActivity();
    }

}

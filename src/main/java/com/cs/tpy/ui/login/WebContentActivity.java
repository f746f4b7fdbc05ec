/*
 * Shows an HTML page in a WebView under a title chosen by the integer "id" extra. For ids 1, 2, 3,
 * 5 and 6 it sets a fixed title and calls getUrl, which posts that id to the server and loads the
 * returned HTML string when the response code is "200". Id 4 instead loads HTML passed in the
 * "url" extra and takes its title from the "title" extra. initWeb configures the WebView before
 * either kind of content is loaded.
 */
package com.cs.tpy.ui.login;

import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WebContentActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.webview)
    WebView webview;


    @Override
    protected void onResumeView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_content;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void initEventAndData() {
        // A missing extra gives 0, which matches no case, so the WebView stays empty and the title
        // bar keeps its layout text.
        int id = getIntent().getIntExtra("id", 0);
        // Settings are applied before the switch so that both the direct load and the later
        // asynchronous getUrl result render with JavaScript and viewport scaling already on.
        initWeb();
        switch (id) {
            case 1:
                titleBar.setTitle("注册协议");
                getUrl();
                break;
            case 2:
                titleBar.setTitle("会员卡说明");
                getUrl();
                break;
            case 3:
                titleBar.setTitle("我的团队");
                getUrl();
                break;
            case 4:
                // The "url" extra holds HTML markup, not an address. The appended script runs
                // after that markup and sets every img to 100% width and auto height so images fit
                // the screen. A null extra is concatenated as the text "null".
                webview.loadData(getIntent().getStringExtra("url") + "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');" +
                                "for(var i = 0; i<imgs.length; i++){" +
                                "imgs[i].style.width = '100%';" +
                                "imgs[i].style.height = 'auto';" +
                                "}</script>"
                        , "text/html; charset=UTF-8", null);
                titleBar.setTitle(getIntent().getStringExtra("title"));
                break;
            case 5:
                titleBar.setTitle("隐私协议");
                getUrl();
                break;
            case 6:
                titleBar.setTitle("用户服务协议");
                getUrl();
                break;


        }

    }

    private void initWeb() {
        webview.getSettings().setJavaScriptEnabled(true);
        // 设置编码格式
        webview.getSettings().setDefaultTextEncodingName("UTF -8");
        webview.setHorizontalScrollBarEnabled(false); // 水平不显示小方块
        webview.setVerticalScrollBarEnabled(false); // 垂直不显示小方块
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
        // 设置编码格式
        webview.getSettings().setDefaultTextEncodingName("UTF -8");
        // setMixedContentMode only exists from API 21, hence the version check; on older devices
        // the WebView's default mixed-content handling applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // With a WebViewClient set and both overrides deferring to the defaults, links tapped in
        // the page load inside this WebView instead of being handed to another app.
        webview.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    private void getUrl() {
        // The id sent is the same extra that chose the switch case, so it is always one of 1, 2,
        // 3, 5 or 6 here and the default of 1 is not reached.
        PostRequest<LzyResponse> postRequest = OkGo.<LzyResponse>post("https://api.shop.example/api/auth/web")
                .params("id", getIntent().getIntExtra("id", 1));

        postRequest.execute(new DialogCallback<LzyResponse>( this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // Any code other than the string "200" leaves the page blank and shows nothing to
                // the user.
                if (response.body().code.equals("200")) {
                String data= (String) response.body().data;
                    // data is cast to String, so the body must carry HTML text there; with a null
                    // base URL, relative links in that HTML have no base to resolve against.
                    webview.loadDataWithBaseURL(null, data, "text/html", "utf-8",null);

                }
            }
        });
    }

}

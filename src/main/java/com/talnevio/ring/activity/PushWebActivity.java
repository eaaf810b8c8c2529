/*
 * Shows a push message or promotion page in a WebView under a title bar with back and refresh
 * buttons. onCreate chooses the page from the "type" extra. For URL type it takes the "url" extra,
 * or a default page, and adds a scheme if none is present. It then sends the stored user's token
 * as a request header, or appends a channel parameter when no user is stored. Otherwise it reads a
 * serialized PushMessageModel whose content is JSON holding a "url" field. The urls list counts
 * loaded pages so that Back can step the WebView back before leaving the activity.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.WebTypeEnum;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息显示WebView Activity
 */
public class PushWebActivity extends BaseActivity {

    /**
     * Page actually loaded; stays empty when push content yields no usable URL.
     */
    String url = "";
    WebView webView;
    Animation refreshAnimation;

    HashMap<String, String> params;
    /**
     * Back-navigation record; its size decides in onKeyDown whether Back stays in the WebView.
     */
    List<String> urls;
    private UserHelper userHelper;
    /**
     * Only set in push-message mode; stays null for URL type.
     */
    private PushMessageModel pushMessage = null;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_web);
        init(this);
        userHelper = new UserHelper(this);
        TextView title = (TextView) findViewById(R.id.titleText);
        title.setText("消息详情");
        findViewById(R.id.backButton).setOnClickListener(new PushWebBackClickListener(this));
        urls = new ArrayList<String>();
        final ImageView btn = (ImageView) findViewById(R.id.refresh);
        btn.setOnClickListener(new PushWebReloadClickListener(this, btn));
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 添加Js接口调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this activity to page scripts as "someThing", and only on API 17 and above,
            // where just methods annotated for JavaScript are reachable.
            webView.addJavascriptInterface(this, "someThing");
        }
        webView.setWebChromeClient(new WebChromeClient());
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // 判断类型是url还是其他PUSH消息
        if (WebTypeEnum.URL.name().equals(type)) {
            title.setText("活动");
            // This local shadows the field, so the normalized value is written to this.url
            // explicitly.
            String url = intent.getStringExtra("url");
            // 判断传入的url是否为空
            if (ToolsUtil.isStringNullOrEmpty(url)) {
                url = "https://api.example/service/wap/activity";
            }
            LogUtil.error("url=" + url);
            if (url.contains("http://") || url.contains("https://")) {
                this.url = url;
            } else {
                // Where the app picks the scheme, the page that may get the token goes over https.
                this.url = "https://" + url;
            }
            params = new HashMap<String, String>();
            // 获取用户登录信息
            UserInfo um = userHelper.queryUserInfo();
            if (um != null) {
                // The map is passed to loadUrl as extra HTTP headers, so the token travels as a
                // "token" header rather than in the URL.
                params.put("token", um.getToken());
                LogUtil.error("执行build");
            } else {
                // 如果没有登录信息，在url后面追加channel参数
                LogUtil.error("执行channel");
                this.url += (this.url.contains("?") ? "&" : "?") + "channel=Android";
            }
            // 添加请求信息
            webView.loadUrl(this.url, params);
            urls.add(this.url);
            webView.setWebViewClient(new PushWebViewClient(this));
        } else {
            pushMessage = (PushMessageModel) intent.getSerializableExtra("model");
            // 内容不为空才显示
            if (pushMessage != null) {
                try {
                    JSONObject json = new JSONObject(pushMessage.getContent());
                    // getString throws JSONException when "url" is absent; the catch below only
                    // logs it, leaving the page blank.
                    String url = json.getString("url");
                    if (!ToolsUtil.isStringNullOrEmpty(url)) {
                        if (url.contains("http://") || url.contains("https://")) {
                            this.url = url;
                        } else {
                            this.url = "http://" + url;
                        }
                        webView.loadUrl(this.url);
                        urls.add(this.url);
                        // This mode uses a different client from the URL branch.
                        webView.setWebViewClient(new PushWebSimpleViewClient(this));
                    }
                } catch (JSONException e) {
                    LogUtil.error(e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the app's activity stack before the framework teardown.
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.info("urls.size()=" + urls.size());
        for (int i = 0; i < urls.size(); i++) {
            LogUtil.info("url=" + urls.get(i).toString());
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // 判断是否存在多个界面需要返回
        if (urls.size() <= 1) {
            ActivityStack.popActivity(this);
            return super.onKeyDown(keyCode, event);
        } else {
            // Steps the WebView back and drops the last record; returning true consumes the key so
            // the activity stays open.
            webView.goBack();
            urls.remove(urls.size() - 1);
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so analytics can time the page session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

package com.talnevio.ring.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈：反馈内容（必填）和联系方式（选填），隐私声明，提交
 */
public class FeedbackActivity extends BaseActivity {

    EditText contentEdit;

    EditText phoneEdit;

    PhoneMsgUtil phoneMsgUtil;

    /** 隐私声明提示框 */
    MessageDialog popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        addActivity(this);

        phoneMsgUtil = new PhoneMsgUtil(this);
        popupMenu = new MessageDialog(this, null, null, 0);

        ((TextView) findViewById(R.id.titleText)).setText("意见反馈");
        findViewById(R.id.backButton).setOnClickListener(new FeedbackBackListener(this));

        contentEdit = (EditText) findViewById(R.id.content);
        phoneEdit = (EditText) findViewById(R.id.phone);
        findViewById(R.id.privacy).setOnClickListener(new PrivacyClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new SubmitFeedbackListener(this));
    }

    /**
     * 提交反馈内容和联系方式，结果由 SubmitFeedbackCallback 处理
     */
    final void submitFeedback() {
        RequestParams params = new RequestParams();
        params.put("content", contentEdit.getText().toString());
        params.put("mobile", phoneEdit.getText().toString());
        HttpClient2.post("http://iface.ringapp.example/iface/idea/say", params,
                new SubmitFeedbackCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }
}

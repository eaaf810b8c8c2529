/*
 * Shows the names of the phone's current ringtone, alarm and notification sounds, plus the user's
 * login and ring-membership state. onCreate binds the views and creates the UserHelper, the
 * PhoneMsgUtil and the RingtoneHandler that all three dialogs share. It then calls
 * showCurrentRingtones, which fills the three labels and ends in refreshLoginState. When a stored
 * UserInfo exists, its mobile number sets telecomType, and checkVipByOperator sends a
 * token-bearing request to one of two isVIP2 endpoints. loadMyMobileRings and loadMyRings fetch
 * ordered rings the same way, each passing this activity to a response callback object.
 */
package com.talnevio.ring.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.RingOrderDialog;
import com.talnevio.ring.dialog.RingtoneDialog;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.RingoLiteUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * @title 铃音管理
 */
public class RingtoneManagerActivity extends BaseActivity {
    /**
     * Handler created once in onCreate and passed to the login, ringtone and ring-order dialogs,
     * so it must exist before they are built.
     */
    RingtoneHandler callback;
    private RelativeLayout contactsRingLayout;
    LoginDialog contactsRingSetter;
    private RingtoneDialog ringtoneSetter;
    private RingOrderDialog notificationSetter;
    private LinearLayout changeSetLayout1;
    private LinearLayout changeSetLayout2;
    private LinearLayout changeSetLayout3;
    private TextView ringtoneText;
    private TextView alarmText;
    private TextView notificationText;
    boolean loaded = false;
    private PhoneMsgUtil phoneMsgUtil;
    TextView myRingText;
    TextView loginText;
    private UserHelper userHelper;

    private UserInfo userInfo;
    /**
     * Set from the user's mobile number in refreshLoginState; the initial -1 falls to the default
     * branch of checkVipByOperator, which changes nothing.
     */
    int telecomType = -1;


    /**
     * 显示当前铃音设置情况
     */
    private void showCurrentRingtones() {
        // Each of the three URIs is handled the same way: get the stored name, keep the part after
        // the last path separator, drop the last extension, and show "无" when nothing is left.
        RingoLiteUtil ringoLiteUtil = new RingoLiteUtil(this);

        String phoneRing = ringoLiteUtil.getRingName(ringoLiteUtil.getRingtoneUri());
        // lastIndexOf returns -1 when there is no separator, so +1 gives 0 and the whole name is
        // kept; "/sdcard/Ringtones/song.mp3" becomes "song.mp3".
        String currentRingDisplay = phoneRing.substring(phoneRing.lastIndexOf(File.separator) + 1, phoneRing.length());

        // Only the text after the last dot is removed, so "a.b.mp3" becomes "a.b" and a name
        // without a dot is kept unchanged.
        if (currentRingDisplay.contains(".")) {
            currentRingDisplay = currentRingDisplay.substring(0, currentRingDisplay.lastIndexOf("."));
        }

        LogUtil.info("UserInfoManagerActivity.getCurrentRingtones()" + currentRingDisplay);
        if ("".equals(currentRingDisplay)) {
            ringtoneText.setText("无");
        } else {
            ringtoneText.setText(currentRingDisplay);
        }

        String alarmRing = ringoLiteUtil.getRingName(ringoLiteUtil.getAlarmUri());
        String currentAlarmRingDisplay = alarmRing.substring(alarmRing.lastIndexOf(File.separator) + 1, alarmRing.length());

        if (currentAlarmRingDisplay.contains(".")) {
            currentAlarmRingDisplay = currentAlarmRingDisplay.substring(0, currentAlarmRingDisplay.lastIndexOf("."));
        }

        LogUtil.info("UserInfoManagerActivity.getCurrentRingtones()" + currentAlarmRingDisplay);
        if ("".equals(currentAlarmRingDisplay)) {
            alarmText.setText("无");
        } else {
            alarmText.setText(currentAlarmRingDisplay);
        }

        String notificationRing = ringoLiteUtil.getRingName(ringoLiteUtil.getNotificationUri());
        String currentNotificationRingDisplay = notificationRing.substring(notificationRing.lastIndexOf(File.separator) + 1, notificationRing.length());

        if (currentNotificationRingDisplay.contains(".")) {
            currentNotificationRingDisplay = currentNotificationRingDisplay.substring(0, currentNotificationRingDisplay.lastIndexOf("."));
        }

        LogUtil.info("UserInfoManagerActivity.getCurrentRingtones()" + currentNotificationRingDisplay);
        if ("".equals(currentNotificationRingDisplay)) {
            notificationText.setText("无");
        } else {
            notificationText.setText(currentNotificationRingDisplay);
        }
        // Runs after the labels are set, so the membership state is refreshed on every call to
        // this method as well as at creation.
        refreshLoginState();
    }

    /**
     * 刷新登录状态
     *
     * @return void
     */
    final void refreshLoginState() {
        // Reads the stored user each time, so a login made after onCreate is picked up on the next
        // call; null means no one is logged in and the login prompt is shown.
        userInfo = userHelper.queryUserInfo();
        if (userInfo != null) {
            // The carrier code is worked out before checkVipByOperator runs, because that method
            // only switches on this field.
            telecomType = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());
            checkVipByOperator();
        } else {
            if ("0000000002".equals("00000000100")) {
                loginText.setText("一键登录");
            } else {
                loginText.setText("点击登录");
            }
            myRingText.setText("用户未登录");
            loginText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据运营商类型查询会员状态
     */
    final void checkVipByOperator() {
        // This guard repeats the null check for callers that reach this method directly; unlike
        // refreshLoginState, it hides the login text.
        if (userInfo == null) {
            myRingText.setText("用户未登录");
            loginText.setVisibility(View.GONE);
        } else {
            // Case 0 sends a request with token and imsi, case 2 one with the token only, and case
            // 1 shows a text with no request; any other value leaves the views as they are.
            switch (telecomType) {
                case 0:
                    checkMobileVip();
                    break;
                case 1:
                    myRingText.setText("联通用户暂不支持彩铃查询");
                    loginText.setVisibility(View.GONE);
                    break;
                case 2:
                    checkUnicomVip();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 检测移动是否为VIP
     *
     */
    private void checkMobileVip() {
        // Header order is token then imsi; the list is copied into an array because
        // HttpClient2.request takes Header[].
        List<Header> list = new ArrayList<Header>();
        list.add(new BasicHeader("token", userInfo.getToken()));
        //加上登录的imsi
        list.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));
        Header[] headers = new Header[list.size()];
        list.toArray(headers);
        LogUtil.error("headers=" + headers.length);
        // No body parameters are sent; the result goes to CmVipCheckCallback, which holds a
        // reference to this activity.
        HttpClient2.request("https://iface.ringservice.example/service/mobileRing/isVIP2", headers, new RequestParams(), null, new CmVipCheckCallback(this));
    }
    /**
     * 仅凭 token 检测是否为VIP
     *
     */
    private void checkUnicomVip() {
        List<Header> list = new ArrayList<Header>();
        list.add(new BasicHeader("token", userInfo.getToken()));
        Header[] headers = new Header[list.size()];
        list.toArray(headers);
        LogUtil.info("headers=" + headers.length);
        // Uses the generic ring endpoint instead of the mobileRing one, and CtVipCheckCallback
        // instead of the Cm callback.
        HttpClient2.request("https://iface.ringservice.example/service/ring/isVIP2", headers, new RequestParams(), null, new CtVipCheckCallback(this));
    }
    /**
     * 获取当前用户已订购的彩铃
     *
     */
    final void loadMyMobileRings() {
        // A null user makes this a silent no-op, whereas loadMyRings logs an error in the same
        // case.
        if (userInfo != null) {
            List<Header> list = new ArrayList<Header>();
            list.add(new BasicHeader("token", userInfo.getToken()));
            //加上登录的imsi
            list.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));
            LogUtil.info("imsi=" + phoneMsgUtil.getPhoneMsg()[2]);
            Header[] headers = new Header[list.size()];
            list.toArray(headers);
            RequestParams params = new RequestParams();
            // Only this variant sends the mobile number as a request parameter; loadMyRings sends
            // empty params.
            params.put("mobile", userInfo.getMobile());
            LogUtil.error("headers=" + headers.length + ", mobile=" + userInfo.getMobile());
            HttpClient2.request("https://iface.ringservice.example/service/mobileRing/myRing", headers, params, null, new RingMyCmCallback(this));
        }


    }
    /**
     * 获取当前用户已订购的彩铃
     *
     */
    final void loadMyRings() {
        if (userInfo != null) {
            List<Header> list = new ArrayList<Header>();
            list.add(new BasicHeader("token", userInfo.getToken()));
            //加上登录的imsi
            list.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));
            Header[] headers = new Header[list.size()];
            list.toArray(headers);
            LogUtil.info("headers=" + headers.length);
            HttpClient2.request("https://iface.ringservice.example/service/ring/my", headers, new RequestParams(), null, new RingMyCtCallback(this));
        } else {
            LogUtil.error("用户信息为空");
        }
    }

    /**
     * 显示铃音设置对话框
     *
     * @return void
     */
    final void refreshRingtoneSettings() {
        // Both dialogs are created in onCreate, so these show methods must not be called before it
        // has run.
        ringtoneSetter.show();
    }

    /**
     * 显示另一铃音设置对话框
     *
     * @return void
     */
    final void refreshNotificationSettings() {
        notificationSetter.showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_ringtone_manager);
        initActivity(this);
        ((TextView) findViewById(R.id.titleText)).setText("铃音管理");

        findViewById(R.id.backButton).setOnClickListener(new BackClickListener4(this));
        findViewById(R.id.searchButton).setVisibility(View.GONE);
        // userHelper and phoneMsgUtil must be built before showCurrentRingtones at the end, since
        // refreshLoginState and the VIP checks use them.
        userHelper = new UserHelper(this);
        phoneMsgUtil = new PhoneMsgUtil(this);
        callback = new RingtoneHandler(this);
        ringtoneText = (TextView) findViewById(R.id.tvPhone);
        alarmText = (TextView) findViewById(R.id.tvAlarm);
        notificationText = (TextView) findViewById(R.id.tvNotification);
        // One listener instance serves all three change rows; it tells them apart from the clicked
        // view.
        DownloadClickListener downloadClick = new DownloadClickListener(this);
        changeSetLayout1 = (LinearLayout) findViewById(R.id.changeSet1);
        changeSetLayout1.setOnClickListener(downloadClick);
        changeSetLayout2 = (LinearLayout) findViewById(R.id.changeSet2);
        changeSetLayout2.setOnClickListener(downloadClick);

        changeSetLayout3 = (LinearLayout) findViewById(R.id.changeSet3);
        changeSetLayout3.setOnClickListener(downloadClick);

        myRingText = (TextView) findViewById(R.id.tvMyRing);
        loginText = (TextView) findViewById(R.id.login);
        // Fixed label for the login button; refreshLoginState may replace it later when no user is
        // stored.
        if ("0000000002".equals("00000000100")) {
            loginText.setText("一键登录");
        } else if ("0000000002".equals("00000000100")) {
            loginText.setText("一键登录");
        } else {
            loginText.setText("立即登录");
        }
        loginText.setOnClickListener(new LoginButtonClickListener(this));
        contactsRingLayout = (RelativeLayout) findViewById(R.id.contactsRing);
        contactsRingLayout.setOnClickListener(new ContactsRingtoneClickListener(this));
        contactsRingSetter = new LoginDialog(this, callback);
        ringtoneSetter = new RingtoneDialog(this, null, 2, callback);
        notificationSetter = new RingOrderDialog(this, null, 2, callback);
        // Runs last, once every label, helper and dialog it touches has been assigned.
        showCurrentRingtones();
    }

    @Override
    protected void onDestroy() {

        // Removes this activity from the app's ActivityStack before the framework tears it down.
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Umeng session tracking needs onPause and onResume called in pairs on every screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

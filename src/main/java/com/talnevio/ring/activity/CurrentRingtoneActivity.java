/*
 * Shows the names of the device's current phone, alarm and notification rings, and the signed-in
 * user's caller-ring status. onCreate finds the views, attaches listeners and builds three
 * dialogs, then calls showCurrentRingNames. That method fills the three labels and calls
 * loadUserInfo, which reads the stored user and derives carrierType from the mobile number.
 * dispatchCarrierAction then sends a token-header request for carrier codes 0 and 2, or shows a
 * message for code 1. loadMobileRings, loadMyRings and the two dialog-showing methods are
 * package-visible and are not called inside this class.
 */
package com.talnevio.ring.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.RingoLiteUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class CurrentRingtoneActivity extends BaseActivity {

    TextView myRingText; //我的彩铃
    TextView loginText; //登录
    private TextView ringtoneText; //来电铃声Text
    private TextView alarmText; //闹钟铃声Text
    private TextView notificationText; //消息铃声Text
    private LinearLayout changeSet1Layout,changeSet2Layout,changeSet3Layout; //更换铃音

    private RelativeLayout contactsRingLayout; //联系人铃声

    private PhoneMsgUtil phoneMsg;
    private UserHelper userHelper;

    /**
     * Starts at LOADING (-1), so the switch in dispatchCarrierAction falls to default and does
     * nothing until loadUserInfo sets a carrier code; any code outside 0..2 from ToolsUtil behaves
     * the same way.
     */
    int carrierType = LOADING;
    private static final int LOADING = -1; //尚未判断运营商
    private static final int CHINA_MOBILE = 0; //中国移动
    private static final int CHINA_UNICOM = 1; //中国联通
    private static final int CHINA_TELECOM = 2; //中国电信

    private UserInfo userInfo;

    /**
     * One handler is passed to all three dialogs, so their results come back through a single
     * object bound to this activity.
     */
    CallbackHandler callbackHandler;
    com.talnevio.ring.dialog.LoginDialog ringtoneSelectDialog;
    private com.talnevio.ring.dialog.RingtoneDialog setRingDialog;
    private com.talnevio.ring.dialog.RingOrderDialog setAlarmDialog;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_ringtone);

        initActivity(this);

        ((TextView) findViewById(R.id.titleText)).setText("铃音管理");
        findViewById(R.id.backButton).setOnClickListener(new CurrentRingtoneBackListener(this));

        // The shared title bar's search button is hidden on this screen.
        findViewById(R.id.searchButton).setVisibility(View.GONE);

        userHelper = new UserHelper(this);
        phoneMsg = new PhoneMsgUtil(this);

        callbackHandler = new CallbackHandler(this);
        ringtoneText = (TextView) findViewById(R.id.tvPhone);
        alarmText = (TextView) findViewById(R.id.tvAlarm);
        notificationText = (TextView) findViewById(R.id.tvNotification);

        ChangeSetClickListener clickListener = new ChangeSetClickListener(this);
        changeSet1Layout = (LinearLayout)findViewById(R.id.changeSet1);
        changeSet1Layout.setOnClickListener(clickListener);
        changeSet2Layout = (LinearLayout)findViewById(R.id.changeSet2);
        changeSet2Layout.setOnClickListener(clickListener);
        changeSet3Layout = (LinearLayout)findViewById(R.id.changeSet3);
        changeSet3Layout.setOnClickListener(clickListener);

        myRingText = (TextView) findViewById(R.id.tvMyRing);
        loginText = (TextView) findViewById(R.id.login);
        if ("0000000001".equals("00000000100")) {
            loginText.setText("一键登录");
        } else {
            loginText.setText("点击登录");
        }
        loginText.setOnClickListener(new CurrentRingtoneLoginListener(this));

        contactsRingLayout = (RelativeLayout) findViewById(R.id.contactsRing);
        contactsRingLayout.setOnClickListener(new ContactsRingClickListener(this));
        // The dialogs are built once here and only shown later, so they must exist before
        // showRingSetDialog or showAlarmSetDialog is called.
        ringtoneSelectDialog = new com.talnevio.ring.dialog.LoginDialog(this,callbackHandler);
        setRingDialog = new com.talnevio.ring.dialog.RingtoneDialog(this,null,2,callbackHandler);
        setAlarmDialog = new com.talnevio.ring.dialog.RingOrderDialog(this,null,2,callbackHandler);
        // Runs last because it writes to every TextView found above, including loginText and
        // myRingText through loadUserInfo.
        showCurrentRingNames();
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from AppManager's tracking before the superclass teardown.
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //友盟Pause
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //友盟Resume
    }

    /**
     * 显示当前铃音的名称
     */
    private void showCurrentRingNames() {
        RingoLiteUtil ringoUtil = new RingoLiteUtil(this);
        // Reduces the ring path to a bare name: keep the text after the last separator, then drop
        // the last extension. For example, "/media/audio/ringtones/Beat.ogg" becomes "Beat.ogg"
        // and then "Beat". With no separator, lastIndexOf gives -1, so +1 starts at 0 and the
        // whole string is kept.
        String name = ringoUtil.getRingName(ringoUtil.getRingtoneUri());
        name = name.substring(name.lastIndexOf(File.separator)+1,name.length());
        if(name.contains(".")){
            // Only the last dot is cut, so "a.b.mp3" gives "a.b", and a bare ".ogg" gives "".
            name = name.substring(0,name.lastIndexOf("."));
        }
        LogUtil.info("UserInfoManagerActivity.getCurrentRingtones()" + name);
        // An empty name, such as the one left from ".ogg", is shown as 无.
        if ("".equals(name))
            ringtoneText.setText("无");
        else
            ringtoneText.setText(name);

        // Same reduction for the alarm ring, for example "alarms/Wake.mp3" gives "Wake".
        String alarmName = ringoUtil.getRingName(ringoUtil.getAlarmUri());
        alarmName = alarmName.substring(alarmName.lastIndexOf(File.separator)+1,alarmName.length());
        if(alarmName.contains(".")){
            alarmName = alarmName.substring(0,alarmName.lastIndexOf("."));
        }
        LogUtil.info("UserInfoManagerActivity.getCurrentRingtones()" + alarmName);
        if ("".equals(alarmName))
            alarmText.setText("无");
        else
            alarmText.setText(alarmName);

        // Same reduction for the notification sound.
        String notificationName = ringoUtil.getRingName(ringoUtil.getNotificationUri());
        notificationName = notificationName.substring(notificationName.lastIndexOf(File.separator)+1,notificationName.length());
        if(notificationName.contains(".")){
            notificationName = notificationName.substring(0,notificationName.lastIndexOf("."));
        }
        LogUtil.info("UserInfoManagerActivity.getCurrentRingtones()" + notificationName);
        if ("".equals(notificationName))
            notificationText.setText("无");
        else
            notificationText.setText(notificationName);

        // The user lookup runs after the local labels are filled, so they show even when no user
        // is stored.
        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    final void loadUserInfo() {
        // A null result means no user is signed in on this device.
        userInfo = userHelper.queryUserInfo();
        if (userInfo != null) {
            // The carrier is judged from the stored mobile number, not from the SIM.
            carrierType = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());
            dispatchCarrierAction();
        } else {
            if ("0000000001".equals("00000000100")) {
                loginText.setText("一键登录");
            } else {
                loginText.setText("点击登录");
            }
            // In the not-signed-in branch, loginText stays visible so the user can sign in.
            myRingText.setText("用户未登录");
            loginText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据运营商做出响应
     */
    final void dispatchCarrierAction() {
        // Unlike the null branch in loadUserInfo, this guard hides loginText.
        if (userInfo == null) {
            myRingText.setText("用户未登录");
            loginText.setVisibility(View.GONE);
            return;
        }
        switch (carrierType) {
            case CHINA_MOBILE:
                queryMobileVip();
                break;
            // Unicom users get a message and no network request.
            case CHINA_UNICOM:
                myRingText.setText("联通用户暂不支持彩铃查询");
                loginText.setVisibility(View.GONE);
                break;
            case CHINA_TELECOM:
                queryTelecomVip();
                break;
            default:
                break;
        }
    }

    /**
     * 判断移动VIP
     */
    private void queryMobileVip() {
        // The mobile VIP check sends two headers: the stored token, and element 2 of getPhoneMsg()
        // as "imsi". String.valueOf turns a null element into the text "null".
        List<Header> headerList = new ArrayList<Header>();
        headerList.add(new BasicHeader("token", userInfo.getToken()));
        headerList.add(new BasicHeader("imsi", String.valueOf(phoneMsg.getPhoneMsg()[2])));
        // The list is copied into an array because requestWithHeaders takes Header[].
        Header[] headers = new Header[headerList.size()];
        headerList.toArray(headers);
        LogUtil.error("headerCount=" + headers.length);
        // Sends empty parameters; the result goes to IsVipMobileCallback, which holds this
        // activity.
        HttpUtil.requestWithHeaders("http://api.ringservice.example/service/mobileRing/isVIP2", headers, new com.talnevio.ring.http.RequestParams(), null,
                new IsVipMobileCallback(this));
    }

    /**
     * 判断电信VIP
     */
    private void queryTelecomVip() {
        // The Telecom VIP check sends only the token header, with no imsi.
        List<Header> headerList = new ArrayList<Header>();
        headerList.add(new BasicHeader("token", userInfo.getToken()));
        Header[] headers = new Header[headerList.size()];
        headerList.toArray(headers);
        LogUtil.info("headerCount=" + headers.length);
        HttpUtil.requestWithHeaders("http://api.ringservice.example/service/ring/isVIP2", headers, new com.talnevio.ring.http.RequestParams(), null,new IsVipTelecomCallback(this));
    }

    /**
     * 获取移动彩铃列表
     */
    final void loadMobileRings() {
        // Without a user this is a silent no-op; loadMyRings logs an error in the same case.
        if (userInfo != null) {
            List<Header> headerList = new ArrayList<Header>();
            headerList.add(new BasicHeader("token", userInfo.getToken()));
            headerList.add(new BasicHeader("imsi", String.valueOf(phoneMsg.getPhoneMsg()[2])));
            Header[] headers = new Header[headerList.size()];
            headerList.toArray(headers);
            com.talnevio.ring.http.RequestParams params = new com.talnevio.ring.http.RequestParams();
            // Only this list request also carries the mobile number as a parameter.
            params.put("mobile", userInfo.getMobile());
            LogUtil.error("headerCount=" + headers.length + ", mobile=" + userInfo.getMobile());
            HttpUtil.requestWithHeaders("https://api.ringservice.example/service/mobileRing/myRing", headers, params, null,
                    new MobileRingCallback(this));
        }
    }

    /**
     * 获取电信彩铃列表
     */
    final void loadMyRings() {
        // Uses the same token and imsi headers as loadMobileRings, but sends no mobile parameter.
        if (userInfo != null) {
            List<Header> headerList = new ArrayList<Header>();
            headerList.add(new BasicHeader("token", userInfo.getToken()));
            headerList.add(new BasicHeader("imsi", String.valueOf(phoneMsg.getPhoneMsg()[2])));
            Header[] headers = new Header[headerList.size()];
            headerList.toArray(headers);
            LogUtil.info("headerCount=" + headers.length);
            HttpUtil.requestWithHeaders("https://api.ringservice.example/service/ring/my", headers, new com.talnevio.ring.http.RequestParams(), null,
                    new MyRingCallback(this));
        } else {
            LogUtil.error("用户信息为空");
        }
    }
    /**
     * 显示手机铃声设置对话框
     */
    final void showRingSetDialog() {
        // The phone-ring dialog was built in onCreate with the shared callbackHandler.
        setRingDialog.show();
    }

    /**
     * 显示闹钟铃声设置对话框
     */
    final void showAlarmSetDialog() {
        // RingOrderDialog is opened through showDialog rather than show.
        setAlarmDialog.showDialog();
    }
}

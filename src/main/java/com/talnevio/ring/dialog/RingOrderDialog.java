/*
 * Builds and shows a confirm dialog for ordering a ring and issues the HTTP requests that the
 * confirm button leads to. The constructor loads the stored user, keeps the music item and
 * business type, and creates the HTTP client, phone helper and RingHandler. showDialog must run
 * before any click, because it creates okButton and dialog, which OrderClickListener uses. Each
 * request method sends token and imsi headers and passes a callback that reads the JSON reply and
 * posts a result code to messageHandler.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class RingOrderDialog {
    /**
     * Chooses the visible content block, the title and, through OrderClickListener, the request
     * sent on confirm.
     */
    int businessType;
    Context context;
    int initialType;
    /**
     * Read once in the constructor; openPackage and setSingleRing send nothing when it is null.
     */
    private UserInfo userInfo;
    LinearLayout content0Layout;
    LinearLayout content1Layout;
    LinearLayout content2Layout;
    LinearLayout content3Layout;
    LinearLayout content4Layout;
    private TextView content0View;
    private TextView content1View;
    TextView content2View;
    TextView okButton;
    TextView content4View;
    Dialog dialog;
    int selectedIndex = -1;
    boolean processing = false;
    Handler handler;
    private HttpClient2 client;
    private PhoneMsgUtil phoneMsgUtil;
    MusicInfo musicInfo;
    ShareModel shareModel;
    /**
     * Receives the result codes posted by every callback in this package; it is built with this
     * dialog as its owner.
     */
    RingHandler messageHandler;

    public RingOrderDialog(Context context, MusicInfo musicInfo, int type, Handler handler) {
        this.context = context;
        // The user is read only here, so a user change after construction is not seen by this
        // dialog.
        this.userInfo = new UserHelper(context).queryUserInfo();
        this.musicInfo = musicInfo;
        this.businessType = type;
        this.initialType = type;
        this.handler = handler;
        this.client = new HttpClient2();
        this.phoneMsgUtil = new PhoneMsgUtil(context);
        this.messageHandler = new RingHandler(this);
    }

    /**
     * Posts to buyPKG with only the token and imsi headers and empty params; PkgOrderCallback
     * handles the reply.
     */
    final void openPackage() {
        if (this.userInfo != null) {
            MobclickAgent.onEvent(this.context, "event_open_pkg", "chinaMoible begin");
            List<Header> headers = new ArrayList<>();
            headers.add(new BasicHeader("token", this.userInfo.getToken()));
            // The imsi header is the third entry of getPhoneMsg(), converted to text with
            // String.valueOf.
            headers.add(new BasicHeader("imsi", String.valueOf(this.phoneMsgUtil.getPhoneMsg()[2])));
            // The list is copied into an array because request takes Header[]; the array is sized
            // to the list, so toArray fills it in place.
            Header[] headerArray = new Header[headers.size()];
            headers.toArray(headerArray);
            this.client.request("http://api.ringservice.example/service/mobileRing/buyPKG", headerArray, new RequestParams(), null, new PkgOrderCallback(this));
        }
    }

    /**
     * Sends the music item's uuid, and its getChinaMobile value as musicId, to the order endpoint;
     * SingleRingCallback reads the reply. Without userInfo it only logs.
     */
    final void setSingleRing() {
        if (this.userInfo != null) {
            MobclickAgent.onEvent(this.context, "event_set_single_ring", "chinaMoible begin");
            List<Header> headers = new ArrayList<>();
            headers.add(new BasicHeader("token", this.userInfo.getToken()));
            headers.add(new BasicHeader("imsi", String.valueOf(this.phoneMsgUtil.getPhoneMsg()[2])));
            Header[] headerArray = new Header[headers.size()];
            headers.toArray(headerArray);
            RequestParams params = new RequestParams();
            LogUtil.info("uuid=" + this.musicInfo.getUuid());
            params.put("uuid", this.musicInfo.getUuid());
            LogUtil.info("chinaMobile=" + this.musicInfo.getChinaMobile());
            params.put("musicId", this.musicInfo.getChinaMobile());
            this.client.request("http://api.ringservice.example/service/mobileRing/order", headerArray, params, null, new SingleRingCallback(this));
            return;
        }
        LogUtil.info("用户信息为空");
    }

    /**
     * Uses the same endpoint and params as setSingleRing, but RingSetCallback answers with 101,
     * 102 or 100091 instead.
     */
    final void setRing() {
        MobclickAgent.onEvent(this.context, "event_set_ring", "chinaMoible begin");
        List<Header> headers = new ArrayList<>();
        headers.add(new BasicHeader("token", this.userInfo.getToken()));
        headers.add(new BasicHeader("imsi", String.valueOf(this.phoneMsgUtil.getPhoneMsg()[2])));
        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);
        RequestParams params = new RequestParams();
        params.put("uuid", this.musicInfo.getUuid());
        params.put("musicId", this.musicInfo.getChinaMobile());
        this.client.request("http://api.ringservice.example/service/mobileRing/order", headerArray, params, null, new RingSetCallback(this));
    }

    /**
     * Sends the stored mobile number as the mobile param to buyVip; VipCallback posts 100020,
     * 100021 or 100091.
     */
    final void becomeVip() {
        MobclickAgent.onEvent(this.context, "event_become_vip", "chinaMobile begin");
        List<Header> headers = new ArrayList<>();
        headers.add(new BasicHeader("token", this.userInfo.getToken()));
        headers.add(new BasicHeader("imsi", String.valueOf(this.phoneMsgUtil.getPhoneMsg()[2])));
        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);
        RequestParams params = new RequestParams();
        params.put("mobile", this.userInfo.getMobile());
        this.client.request("http://api.ringservice.example/service/mobileRing/buyVip", headerArray, params, null, new VipCallback(this));
    }

    /**
     * Queries isVIP2 with headers only; VipCheckCallback decides what follows for types 0 and 1.
     */
    final void checkVip() {
        List<Header> headers = new ArrayList<>();
        headers.add(new BasicHeader("token", this.userInfo.getToken()));
        headers.add(new BasicHeader("imsi", String.valueOf(this.phoneMsgUtil.getPhoneMsg()[2])));
        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);
        this.client.request("http://api.ringservice.example/service/mobileRing/isVIP2", headerArray, new RequestParams(), null, new VipCheckCallback(this));
    }

    @SuppressLint({"InflateParams"})
    public void showDialog() {
        MobclickAgent.onEvent(this.context, "event_build_dialog_ring");
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_ringtone_cm, null);
        this.content0Layout = (LinearLayout) dialogView.findViewById(R.id.content0Parent);
        this.content1Layout = (LinearLayout) dialogView.findViewById(R.id.content1Parent);
        this.content2Layout = (LinearLayout) dialogView.findViewById(R.id.content2Parent);
        this.content3Layout = (LinearLayout) dialogView.findViewById(R.id.content3Parent);
        this.content4Layout = (LinearLayout) dialogView.findViewById(R.id.content4Parent);
        this.content0View = (TextView) dialogView.findViewById(R.id.content0);
        this.content1View = (TextView) dialogView.findViewById(R.id.content1);
        this.content2View = (TextView) dialogView.findViewById(R.id.content2);
        this.content4View = (TextView) dialogView.findViewById(R.id.content4);
        this.okButton = (TextView) dialogView.findViewById(R.id.ok);
        if (this.businessType == 0) {
            this.content1Layout.setVisibility(8);
            this.content2Layout.setVisibility(8);
            this.content3Layout.setVisibility(8);
            this.content4Layout.setVisibility(8);
            this.content0Layout.setVisibility(0);
            // A null or empty music name is replaced by a fixed placeholder, the same rule as in
            // the type 1, 2 and default branches.
            this.content0View.setText("设置 “" + (ToolsUtil.isStringNullOrEmpty(this.musicInfo.getMusicName()) ? "未知铃声" : this.musicInfo.getMusicName()) + "” 为彩铃。");
        } else if (this.businessType == 1) {
            this.content0Layout.setVisibility(8);
            this.content2Layout.setVisibility(8);
            this.content3Layout.setVisibility(8);
            this.content4Layout.setVisibility(8);
            this.content1Layout.setVisibility(0);
            this.content1View.setText("设置 “" + (ToolsUtil.isStringNullOrEmpty(this.musicInfo.getMusicName()) ? "未知铃声" : this.musicInfo.getMusicName()) + "” 为彩铃。");
        } else if (this.businessType == 2) {
            this.content0Layout.setVisibility(8);
            this.content1Layout.setVisibility(8);
            this.content3Layout.setVisibility(8);
            this.content4Layout.setVisibility(8);
            this.content2Layout.setVisibility(0);
            // Type 2 is the one branch that checks for a null musicInfo; it then shows the list
            // without a ring name.
            if (this.musicInfo == null) {
                this.content2View.setText("1. 立即免费拥有彩铃\n2. 全场铃音免费设置彩铃\n3. 永久不限次数免费更换手机彩铃。\n4. 海量铃音库，优质彩铃、振铃、闹铃");
            } else {
                this.content2View.setText("1. 立即免费拥有彩铃 “" + (ToolsUtil.isStringNullOrEmpty(this.musicInfo.getMusicName()) ? "未知铃声" : this.musicInfo.getMusicName()) + "”\n2. 全场铃音免费设置彩铃\n3. 永久不限次数免费更换手机彩铃。\n4. 海量铃音库，优质彩铃、振铃、闹铃");
            }
        } else if (this.businessType == 3) {
            this.content0Layout.setVisibility(8);
            this.content1Layout.setVisibility(8);
            this.content2Layout.setVisibility(8);
            this.content4Layout.setVisibility(8);
            this.content3Layout.setVisibility(0);
        } else {
            this.content0Layout.setVisibility(8);
            this.content1Layout.setVisibility(8);
            this.content2Layout.setVisibility(8);
            this.content3Layout.setVisibility(8);
            this.content4Layout.setVisibility(0);
            this.content4View.setText("已确认！设置 “" + (ToolsUtil.isStringNullOrEmpty(this.musicInfo.getMusicName()) ? "未知铃声" : this.musicInfo.getMusicName()) + "” 为彩铃。");
        }
        // The listener reads businessType when clicked, not now.
        this.okButton.setOnClickListener(new OrderClickListener(this));
        // For example, type 0 or 1 gives the order title, 2 the VIP title, 3 the open-ring title,
        // and anything else, such as 4, the confirm-order title.
        String dialogTitle = this.businessType == 0 || this.businessType == 1 ? "订购彩铃" : this.businessType == 2 ? "开通 VIP" : this.businessType == 3 ? "开通彩铃功能" : "确认订购彩铃";
        // dialog is assigned here so that OrderClickListener can call setCancelable on it after a
        // click.
        this.dialog = DialogUtil.buildSettingDialog(this.context, true, dialogTitle, dialogView, true, 1, 0, false);
        this.dialog.show();
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }
}

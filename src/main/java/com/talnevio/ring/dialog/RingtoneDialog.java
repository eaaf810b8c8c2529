/*
 * Builds and drives a ring-ordering dialog. show() inflates one view holding five content panels,
 * shows the panel that matches the starting type and titles the dialog to match, then hands the
 * code button and the OK button to listener objects. The request methods each send an HTTP call
 * with the stored user's token header and pass the reply to a callback object built with this
 * dialog. The fields are package-private, so the listeners, the OrderDialogHandler and the
 * callbacks created with this dialog can reach its views and state. show() must run before any of
 * them touches the views, because the view fields stay null until then.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 铃声设置对话框
 * 
 */
@SuppressWarnings("deprecation")
public class RingtoneDialog {

    Context context;
    /**
     * Loaded once in the constructor. Its token goes into every request header, and
     * requestRandomPkg, buyPkg and buySingleRing do nothing when it is null.
     */
    private UserInfo userInfo;

	MusicInfo music;
	
	Dialog dialog;

	OrderDialogHandler controller;

	/**
	 * The Timer and its task exist only while a countdown runs; both are null otherwise.
	 */
	private Timer timer;

	private TimerTask countdownTask;

	int pendingType = -1;

	/**
	 * Starts equal to the constructor's type and chooses the panel and title in show(): 0 is
	 * content0 (ring), 1 is content1 (single ring), 2 is content2 (VIP), 3 is content3 (open
	 * ring), and any other value is content4 (confirmed).
	 */
	int currentState;

	InputMethodManager inputMethodManager;

	Handler handler;

	// UI控件
	LinearLayout ringLayout, singleRingLayout, vipLayout, openRingLayout,
			confirmedLayout;

	private TextView ringTipText, singleRingTipText;

	TextView vipTipText, confirmedTipText;

	EditText randomCodeInput;

	TextView getRandomButton, okButton;

	/**
	 * Keeps the starting type, while currentState starts from the same value.
	 */
	int ringType;
	
	ShareModel shareModel;

	private com.talnevio.ring.http.HttpClient2 httpClient;

	boolean countingDown = false;
	int countdownSeconds = 30;
	boolean codeSent = false;

	/**
	 * Queries UserHelper for the stored user right away, so the user is fixed for the lifetime of
	 * this dialog. The HTTP client and the OrderDialogHandler are also created here.
	 */
	public RingtoneDialog(Context context, MusicInfo music, int type,
			Handler mHandler) {
		this.context = context;
		userInfo = new UserHelper(context).queryUserInfo();
		this.music = music;
		ringType = type;
		currentState = type;
		handler = mHandler;
		httpClient = new com.talnevio.ring.http.HttpClient2();
		controller = new OrderDialogHandler(this);
	}

	public void setShareModel(ShareModel shareModel) {
		this.shareModel = shareModel;
	}

	/**
	 * Passing true starts a new Timer whose CountdownTask2 runs at once and then every 1000 ms.
	 * Passing false cancels both and clears the fields, with null checks so it is harmless when
	 * nothing is running.
	 */
	void setCountdownRunning(boolean countAble) {
		if (countAble) {
			timer = new Timer();
			countdownTask = new CountdownTask2(this);
			timer.schedule(countdownTask, 0, 1000);
		} else {
			if (timer != null) {
				timer.cancel();
			}
			if (countdownTask != null) {
				countdownTask.cancel();
			}
			timer = null;
			countdownTask = null;
		}
	}

	/**
	 * Each call inflates a new view and builds a new Dialog, overwriting the view fields. For
	 * example, currentState 1 shows only content1Parent with the music name and uses the title
	 * 订购彩铃.
	 */
	@SuppressLint("InflateParams")
	public void show() {
		MobclickAgent.onEvent(context, "event_build_dialog_ring", "chinaTelecom  begin");
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_ringtone_ct, null);
		ringLayout = (LinearLayout)view.findViewById( R.id.content0Parent);
		singleRingLayout = (LinearLayout) view.findViewById(R.id.content1Parent);
		vipLayout = (LinearLayout) view.findViewById(R.id.content2Parent);
		openRingLayout = (LinearLayout) view.findViewById(R.id.content3Parent);
		confirmedLayout = (LinearLayout) view.findViewById(R.id.content4Parent);
		ringTipText = (TextView)view.findViewById( R.id.content0);
		singleRingTipText = (TextView)view.findViewById( R.id.content1);
		vipTipText = (TextView) view.findViewById(R.id.content2);
		confirmedTipText = (TextView) view.findViewById(R.id.content4);


		randomCodeInput = (EditText) view.findViewById(R.id.etRandom3);
		getRandomButton = (TextView) view.findViewById(R.id.getRandom3);

		okButton = (TextView) view.findViewById(R.id.ok);

        // Every branch hides four panels and shows one. States 0 and 1 and the final branch put
        // the music name in quotes and fall back to 未知铃声 when it is null or empty.
        if (currentState == 0) {
            singleRingLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
            openRingLayout.setVisibility(View.GONE);
            confirmedLayout.setVisibility(View.GONE);
            ringLayout.setVisibility(View.VISIBLE);
            ringTipText.setText("设置 “"
					+ (ToolsUtil.isStringNullOrEmpty(music.getMusicName())
							? "未知铃声"
							: music.getMusicName()) + "” 为彩铃。");
        } else if (currentState == 1) {
            ringLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
            openRingLayout.setVisibility(View.GONE);
            confirmedLayout.setVisibility(View.GONE);
            singleRingLayout.setVisibility(View.VISIBLE);
            singleRingTipText.setText("设置 “"
					+ (ToolsUtil.isStringNullOrEmpty(music.getMusicName())
							? "未知铃声"
							: music.getMusicName()) + "” 为彩铃。");
        } else if (currentState == 2) {
            ringLayout.setVisibility(View.GONE);
            singleRingLayout.setVisibility(View.GONE);
            openRingLayout.setVisibility(View.GONE);
			confirmedLayout.setVisibility(View.GONE);
			vipLayout.setVisibility(View.VISIBLE);
			// The VIP panel is the only one that allows music to be null; the quoted name is then
			// left out of the first benefit line.
			if (music == null) {
                vipTipText.setText("1. 立即免费拥有彩铃\n"
						+ "2. 全场铃音免费设置彩铃\n"
						+ "3. 永久不限次数免费更换手机彩铃。\n"
						+ "4. 海量铃音库，优质彩铃、振铃、闹铃");
			} else {
                vipTipText.setText("1. 立即免费拥有彩铃 “" + (ToolsUtil.isStringNullOrEmpty(music.getMusicName()) ? "未知铃声"
						: music.getMusicName())
						+ "”\n"
						+ "2. 全场铃音免费设置彩铃\n"
						+ "3. 永久不限次数免费更换手机彩铃。\n"
						+ "4. 海量铃音库，优质彩铃、振铃、闹铃");
			}
        } else if (currentState == 3) {
            ringLayout.setVisibility(View.GONE);
            singleRingLayout.setVisibility(View.GONE);
			vipLayout.setVisibility(View.GONE);
			confirmedLayout.setVisibility(View.GONE);
			openRingLayout.setVisibility(View.VISIBLE);
		} else {
			ringLayout.setVisibility(View.GONE);
			singleRingLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
			openRingLayout.setVisibility(View.GONE);
            confirmedLayout.setVisibility(View.VISIBLE);
            confirmedTipText.setText("已确认！设置 “" + (ToolsUtil.isStringNullOrEmpty(music.getMusicName()) ? "未知铃声"
						: music.getMusicName())
						+ "” 为彩铃。");
        }

		getRandomButton.setOnClickListener(new ConfirmClickListener(this));
		inputMethodManager = (InputMethodManager) okButton.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		okButton.setOnClickListener(new ActionClickListener(this));

		// The title defaults to the confirmation title, which covers state 4 and every other value
		// above 3.
		String title = "确认订购彩铃";
		if (currentState == 0
				|| currentState == 1) {
			title = "订购彩铃";
		} else if (currentState == 2) {
			title = "开通 VIP";
		} else if (currentState == 3) {
			title = "开通彩铃功能";
		}
		dialog = DialogUtil.buildSettingDialog(context, true, title, view,
				true, 1, 0, false);

		dialog.show();
	}

	/**
	 * Same as show(), under a second name.
	 */
	public void showDialog() {
		show();
	}

	/**
	 * 设置彩铃
	 */
	final void setRing() {
		// Logs the analytics start event, then posts ringId taken from music.getChinaTelecom()
		// with the token header. RingSetCallback2 receives the reply.
		MobclickAgent.onEvent(context, "event_set_ring", "chinaTelecom begin");
		Header[] headers = new Header[] { new BasicHeader("token",
				userInfo.getToken()) };

		RequestParams params = new RequestParams();
		params.put("ringId", music.getChinaTelecom());

        httpClient.request("http://api.ringservice.example/service/ring/set", headers, params, null, new RingSetCallback2(this));
    }

	/**
	 * 开通VIP功能
	 */
	final void becomeVip() {
		// Sends the stored mobile number as the only parameter; BecomeVipCallback handles the
		// reply.
		MobclickAgent.onEvent(context, "event_become_vip", "chinaTelecom begin");
		Header[] headers = new Header[] { new BasicHeader("token",
				userInfo.getToken()) };

		RequestParams params = new RequestParams();
		params.put("mobile", userInfo.getMobile());

        httpClient.request("http://api.ringservice.example/service/ring/vip", headers, params, null, new BecomeVipCallback(this));
    }

	/**
	 * 检测VIP
	 */
	final void checkVip() {
		// The header array is built through a list, but it still holds only the token. The request
		// has no parameters, and CtVipCheckCallback receives the reply.
		List<Header> headerList = new ArrayList<Header>();
		headerList.add(new BasicHeader("token", userInfo.getToken()));
		Header[] headers = new Header[headerList.size()];
		headerList.toArray(headers);
        httpClient.request("http://api.ringservice.example/service/ring/isVIP2", headers, new RequestParams(), null, new CtVipCheckCallback(this));
    }

	final void requestRandomPkg() {
		if (userInfo != null) {
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", userInfo.getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
            // The code button is relabeled and disabled before the request, so further taps do
            // nothing while the call is pending. RandomPkgCallback receives the reply.
            getRandomButton.setText("请稍候...");
            getRandomButton.setEnabled(false);

            httpClient.request("http://api.ringservice.example/service/ring/randomPKG", headers, new RequestParams(), null, new RandomPkgCallback(this));
        }
	}

	/**
	 * 提交输入的验证码，开通彩铃功能
	 * 
	 * @param pin
	 *            输入的验证码
	 */
	void buyPkg(String pin) {

		// The entered pin is sent as the random parameter. When no user is stored, nothing is sent
		// and no analytics event is logged.
		if (userInfo != null) {
			MobclickAgent.onEvent(context, "event_open_pkg", "chinaTelecom begin");
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", userInfo.getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
			RequestParams params = new RequestParams();
			params.put("random", pin);
            httpClient.request("http://api.ringservice.example/service/ring/buyPKG", headers, params, null, new BuyPkgCallback(this));
        }
	}

	/**
	 * 订购单曲彩铃
	 */
	final void buySingleRing() {
		// Sends the same ringId value as setRing; BuySingleRingCallback receives the reply.
		if (userInfo != null) {
			MobclickAgent.onEvent(context, "event_set_single_ring",
					"chinaTelecom begin");
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", userInfo.getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
			RequestParams params = new RequestParams();
			params.put("ringId", music.getChinaTelecom());
            httpClient.request("http://api.ringservice.example/service/ring/buySingleRing2", headers, params, null, new BuySingleRingCallback(this));
        }
	}
}

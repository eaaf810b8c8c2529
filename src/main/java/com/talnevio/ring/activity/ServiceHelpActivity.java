/*
 * Shows a VIP service help page: a paragraph with an inline VIP badge image and a price note, a
 * footer banner sized from the screen, and a login button. On creation it reads the stored user
 * and, depending on the carrier type of their mobile number, sends a VIP status request with token
 * headers. The callbacks and dialogs receive this activity and its handler. With no stored user,
 * only the login button is revealed.
 */
package com.talnevio.ring.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.RingOrderDialog;
import com.talnevio.ring.dialog.RingtoneDialog;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ServiceHelpActivity extends BaseActivity {
	
	private ImageView footerImage;
	TextView loginButton;
	
	/**
	 * Carrier type of the user's number, which stays -1 until checkVipStatus sets it.
	 */
	int telecomType = -1;
	private PhoneMsgUtil phoneMsgUtil;
	private UserHelper userHelper;
	ServiceHelpActivityHandler vipStateListener;
	UserInfo userInfo;
	boolean isVipUser;
	boolean vipChecked = false;
	
	/**
	 * With no stored user, only the login button is shown. Otherwise telecomType 0 runs
	 * checkMobileVip and 2 runs checkRingVip, and any other value sends no request.
	 */
	final void checkVipStatus() {
		userInfo = userHelper.queryUserInfo();
		if(userInfo == null){
			loginButton.setVisibility(View.VISIBLE);
		}else{
			telecomType = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());
			switch(telecomType){
				case 0:{
					checkMobileVip();
					break;
				}
				case 2:{
					checkRingVip();
					break;
				}
				default:break;
			}
		}
	}
	
	void showVipOrderDialog(boolean isOpen){
		// isOpen true opens the dialog in mode 2, false in mode 3.
		new RingtoneDialog(this, null, isOpen ? 2 : 3, vipStateListener).show();
	}
	
	private void checkMobileVip() {
		List<Header> list = new ArrayList<Header>();
		Header token = new BasicHeader("token", userInfo.getToken());
		list.add(token);
		// The imsi header carries the third value returned by getPhoneMsg.
		Header imsi = new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2]));
		list.add(imsi);
		// HttpClient2 takes the headers as an array, so the list is copied into one of matching
		// size.
		Header[] headers = new Header[list.size()];
		list.toArray(headers);
		HttpClient2.getWithHeaders("http://iface.ringtone.example/service/mobileRing/isVIP2", headers, new RequestParams(), null, new CmVipCheckCallback2(this));
	}
	
	private void checkRingVip() {
		List<Header> list = new ArrayList<Header>();
		Header token = new BasicHeader("token", userInfo.getToken());
		list.add(token);
		Header[] headers = new Header[list.size()];
		list.toArray(headers);
		// Unlike checkMobileVip, this sends only the token header.
		HttpClient2.getWithHeaders("http://iface.ringtone.example/service/ring/isVIP2", headers, new RequestParams(), null, new CtVipCheckCallback2(this));
	}
	
	final void showVipTypeDialog(){
		// Uses the same mode mapping as showVipOrderDialog: VIP users get mode 2 and others get
		// mode 3.
		if(isVipUser){
			new RingOrderDialog(this, null, 2, vipStateListener).showDialog();
		}else{
			new RingOrderDialog(this, null, 3, vipStateListener).showDialog();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_help);
		setupBase(this);
		userHelper = new UserHelper(this);
		((TextView)findViewById(R.id.titleText)).setText("服务帮助");
		findViewById(R.id.backButton).setOnClickListener(new ServiceHelpBackClickListener(this));
		findViewById(R.id.searchButton).setVisibility(View.GONE);
		vipStateListener = new ServiceHelpActivityHandler(this);
		phoneMsgUtil = new PhoneMsgUtil(this);
		int[] dpi=phoneMsgUtil.getDPI();
		TextView text = (TextView) findViewById(R.id.content);
		Drawable d = getResources().getDrawable(R.drawable.ring_mark_vip); 
        // An ImageSpan draws its drawable within these bounds, so they are set first, here as a
        // 15dp square.
        d.setBounds(0, 0, PhoneMsgUtil.dip2px(this, 15), PhoneMsgUtil.dip2px(this, 15));
		String s = "　　为了更好地满足VIP用户更换彩铃的需求，彻底告别彩铃单一、昂贵、更换复杂的问题，星音乐园推出全新的“星音臻选”VIP业务，让尊贵的VIP用户不仅可以随时随地、任性更换成千上万首当下最热门彩铃，还能享受更多特权优惠。开通后，VIP用户即刻享有站内";
		String toReplace = "[ringmark_ct]";
		// The placeholder tag is appended so the ImageSpan below covers exactly its characters,
		// drawing the badge in place of the tag text.
		s =	s + toReplace;
		final SpannableString spannableString = new SpannableString(s);
		ImageSpan span = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
		spannableString.setSpan(span , s.length() - toReplace.length() , s.length() , 17);
		Spanned spanned=Html.fromHtml("<font color= '#3e4145'>【电信VIP：5元/月；移动VIP：7元/月；联通暂未推出VIP服务，敬请期待】</font>");
		text.append(spannableString);
		text.append("标识的彩铃免费不限量下载特权，不限次数免费更换！");
		text.append(spanned);
		footerImage = (ImageView) findViewById(R.id.footer);
		// The footer takes the first getDPI value as its width and that value divided by 6.5 as
		// its height, so 1080 gives 166 after truncation.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(dpi[0], (int) (dpi[0]/6.5));
		footerImage.setLayoutParams(params);
		loginButton = (TextView) findViewById(R.id.login);
		loginButton.setOnClickListener(new ServiceHelpActionClickListener(this));
		// Runs last because it uses loginButton and phoneMsgUtil, which are only assigned above.
		checkVipStatus();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}

/*
 * Handles a tap on the egg: stops the countdown and sends the egg request with the stored user
 * token. The dialog's views go to EggResponseCallback so the reply can update them. EggDialog's
 * timer field doubles as the state marker and is null after the first tap.
 */
package com.talnevio.ring.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

class EggClickListener implements View.OnClickListener {
	final EggDialog owner;
	private final RelativeLayout eggLayout;
	private final TextView contentView;
	private final TextView giftView;
	private final TextView okView;
	private final TextView contentView2;
	private final LinearLayout giftLayout;

	EggClickListener(EggDialog owner, RelativeLayout eggLayout, TextView content1, TextView gift, TextView ok, TextView content2, LinearLayout giftLayout) {
		this.owner = owner;
		this.eggLayout = eggLayout;
		this.contentView = content1;
		this.giftView = gift;
		this.okView = ok;
		this.contentView2 = content2;
		this.giftLayout = giftLayout;
	}

	@Override
	public void onClick(View v) {
		// 已点击过，忽略重复点击
		if (owner.timer == null) {
			return;
		}
		// 终止倒数计时器
		owner.timer.cancel();
		// Nulling the timer marks the tap as handled, and EggDismissListener then skips cancelling
		// it.
		owner.timer = null;
		owner.countdownText.setText("请稍候...");

		// 发送请求
		String requestUrl = "https://iface.example/iface/token/activity/egg";
		List<Header> basicHeaderList = new ArrayList<Header>();
		UserHelper userHelper = new UserHelper(owner.context);
		// The token comes from the locally stored user record and is sent as a request header.
		basicHeaderList.add(new BasicHeader("token", userHelper.queryUserInfo().getToken()));
		Header[] headers = new Header[basicHeaderList.size()];
		basicHeaderList.toArray(headers);
		owner.requester.request(requestUrl, headers, new RequestParams(), new EggResponseCallback(this, eggLayout, contentView, giftView, okView, contentView2, giftLayout));
	}
}

/*
 * Interprets the egg reply and picks the outcome view. The top-level code selects reward,
 * no-chances or server-error handling, while a parse failure or transport failure shows the error
 * view. Each outcome is posted through EggDialog's UI handler as a runnable carrying the view
 * references this callback received.
 */
package com.talnevio.ring.dialog;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONObject;

class EggResponseCallback extends HttpCallback<String> {
	final EggClickListener owner;
	private final RelativeLayout eggLayout;
	private final TextView contentView;
	private final TextView giftView;
	private final TextView okView;
	private final TextView contentView2;
	private final LinearLayout giftLayout;

	EggResponseCallback(EggClickListener owner, RelativeLayout eggLayout, TextView content1, TextView gift, TextView ok, TextView content2, LinearLayout giftLayout) {
		this.owner = owner;
		this.eggLayout = eggLayout;
		this.contentView = content1;
		this.giftView = gift;
		this.okView = ok;
		this.contentView2 = content2;
		this.giftLayout = giftLayout;
	}

	@Override
	public void onSuccess(String response) {
		LogUtil.error("buildEggDialog onSuccess=" + response);
		try {
			JSONObject rootJson = new JSONObject(response);
			String code = rootJson.getString("code");
			String message = rootJson.getString("message");
			if ("SUCCESS".equals(code)) {
				// On SUCCESS the message field is itself a JSON string holding gift and code; a
				// missing key throws and falls to the exception path.
				rootJson = new JSONObject(message);
				final String giftName = rootJson.getString("gift");
				final String rewardCode = rootJson.getString("code");
				// Shown after 1500 ms rather than at once.
				owner.owner.uiHandler.postDelayed(new EggRewardRunnable(this, eggLayout, rewardCode, contentView, giftView, giftName, okView, contentView2, giftLayout), 1500);
			} else if ("S014".equals(code)) {// 无可用的砸蛋次数
				owner.owner.uiHandler.post(new EggNoChancesRunnable(this, eggLayout, contentView, giftView, contentView2, okView, giftLayout));
			} else {
				owner.owner.uiHandler.post(new EggServerErrorRunnable(this, eggLayout, contentView, giftView, contentView2, okView, giftLayout));
			}
		} catch (Exception e) {
			// Catches JSON errors from either level, including a missing code or message, so a
			// malformed reply still ends with a result view.
			owner.owner.uiHandler.post(new EggExceptionRunnable(this, eggLayout, contentView, giftView, contentView2, okView, giftLayout));
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		LogUtil.error("buildEggDialog onFailure=" + strMsg);
		owner.owner.uiHandler.post(new EggFailureRunnable(this, eggLayout, contentView, giftView, contentView2, okView, giftLayout));
	}

}

package com.talnevio.ring.util;

import android.content.Context;

import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.UserInfo;

/**
 * 登录后检查登录号码与本机SIM卡是否属于同一运营商
 */
public class CheckMobile {
	private final Context context;

	public CheckMobile(Context context) {
		this.context = context;
	}

	/**
	 * Only logs the result: -1 on either side means the carrier is unknown.
	 */
	public void checkMobile() {
		UserInfo userInfo = new UserHelper(context).queryUserInfo();
		if (userInfo == null) {
			return;
		}
		int numberCarrier = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());
		int simCarrier = new PhoneMsgUtil(context).queryCarrieroperator();
		LogUtil.info("number carrier=" + numberCarrier + ";sim carrier=" + simCarrier
				+ (numberCarrier == simCarrier ? ";same" : ";different"));
	}
}

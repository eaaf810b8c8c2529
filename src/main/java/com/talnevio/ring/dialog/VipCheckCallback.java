/*
 * Reads the reply to the VIP-and-package check and steers a RingOrderDialog by posting codes to
 * its messageHandler. A reply with code S001 carries, in its message field, a JSON string whose
 * vip and pkg fields equal 000000 when that service is active. The dialog's businessType (0
 * monthly, 1 single ring) decides which codes are sent. Any other code, a JSON error or an HTTP
 * failure posts 100032.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VipCheckCallback extends HttpCallback<String>{

	final RingOrderDialog dialog;
	
	VipCheckCallback(RingOrderDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess(String content) {
		LogUtil.error("isCMVIP onSuccess=" + content);
		try {
			JSONObject json = new JSONObject(content);
			String code = json.getString("code");
			String message = json.getString("message");
			if ("S001".equals(code)) {
				// The message field is itself JSON text, so it is parsed a second time.
				JSONObject msgJson = new JSONObject(message);
				String vip = msgJson.getString("vip");// 是否vip
				String pkg = msgJson.getString("pkg");// 是否开通彩铃
				// For example, with businessType 0, pkg 000000 and vip 000000 post 100030, while
				// pkg 1 and vip 000000 set selectedIndex 0 and processing true and post 100081. A
				// businessType other than 0 or 1 posts nothing.
				if (dialog.businessType == 0) {
					// 订购包月彩铃
					LogUtil.info("订购包月彩铃");
					if (!"000000".equals(pkg)) {
						// 暂未开通彩铃，进入代码输入环节
						LogUtil.info("尚未开通彩铃功能");
						dialog.selectedIndex = 0;
						dialog.messageHandler.sendEmptyMessage(100081);
						if ("000000".equals(vip)) {
							// 标记是VIP身份
							LogUtil.info("是VIP");
							// processing only records the VIP flag here; it is read when the
							// package is later opened.
							dialog.processing = true;
						} else {
							// 标记非VIP身份
							LogUtil.info("不是VIP");
							dialog.processing = false;
						}
					} else {
						LogUtil.info("已开通彩铃，检查是否为VIP");
						// 已开通彩铃，检验是否为VIP用户
						if ("000000".equals(vip)) {
							// 标记是VIP身份
							LogUtil.info("是VIP");
							dialog.messageHandler
									.sendEmptyMessage(100030);
						} else {
							// 标记非VIP身份
							LogUtil.info("不是VIP");
							dialog.messageHandler
									.sendEmptyMessage(100031);
						}
					}
				} else if (dialog.businessType == 1) {
					// 订购单曲彩铃
					LogUtil.info("订购单曲彩铃");
					if (!"000000".equals(pkg)) {
						// 暂未开通彩铃
						LogUtil.info("尚未开通彩铃功能");
						// The single-ring flow does not record a VIP flag, because only the
						// monthly flow needs VIP.
						dialog.selectedIndex = 1;
						dialog.messageHandler.sendEmptyMessage(100081);
					} else {
						LogUtil.info("已开通彩铃功能");
						// 已开通彩铃
						dialog.messageHandler
								.sendEmptyMessage(100080);
					}
				}
			} else {
				dialog.messageHandler
						.sendEmptyMessage(100032);
				// 数据请求失败
			}

		} catch (JSONException e) {
			dialog.messageHandler.sendEmptyMessage(100032);
			// 数据请求失败
		}
	}

	@Override
	public void onFailure(String content, int errorCode, String message) {
		LogUtil.error("isCMVIP onFailure=" + message);
		dialog.messageHandler.sendEmptyMessage(100032);
	}

}

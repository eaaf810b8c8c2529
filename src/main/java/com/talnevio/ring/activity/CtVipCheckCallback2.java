/*
 * Maps the reply to a VIP status request onto a single message for ServiceHelpActivity's
 * vipStateListener, which then acts on it. The reply's code and message fields are read first, and
 * for code S001 the message is parsed as a nested JSON object holding pkg and vip.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CtVipCheckCallback2 extends HttpCallback<String>{

	final ServiceHelpActivity activity;
	
	CtVipCheckCallback2(ServiceHelpActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		LogUtil.error("isCTVip onSuccess="+response);
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			// A code other than S001, unparseable JSON or an absent field all end in 100032, the
			// same message that a network failure sends.
			if("S001".equals(code)){
				JSONObject jsonObject2 = new JSONObject(message);
				String vip = jsonObject2.getString("vip");
				String pkg = jsonObject2.getString("pkg");
				// The values compared here have four zeros. pkg "0000" with vip "0000" gives
				// 100030, pkg "0000" with another vip gives 100031, and any other pkg gives
				// 100081.
				if("0000".equals(pkg)){
					if("0000".equals(vip)){
						activity.vipStateListener.sendEmptyMessage(100030);
					}else{
						activity.vipStateListener.sendEmptyMessage(100031);
					}
				}else{
					activity.vipStateListener.sendEmptyMessage(100081);
				}
			}else{
				activity.vipStateListener.sendEmptyMessage(100032);
			}
		} catch (JSONException e) {
			activity.vipStateListener.sendEmptyMessage(100032);
		}
		
	}
	
	@Override
	public void onFailure(String error, int errorNO, String strMsg) {
		LogUtil.error("isCTVip onFailure="+strMsg);
		activity.vipStateListener.sendEmptyMessage(100032);
	}
	
}

/*
 * Parses the reply to an isCTVIP request and reports the outcome to UserManagerActivity by sending
 * one of four empty message codes to exitListener. The outer JSON's "message" field is a nested
 * JSON string with "vip" and "pkg". A JSONException, a code other than S001, or onFailure all send
 * 100032.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class IsCtVipCallback extends HttpCallback<String> {

  final UserManagerActivity activity;

  IsCtVipCallback(UserManagerActivity usermanageractivity) {
    activity = usermanageractivity;
  }

  @Override
  public void onSuccess(String message) {
    LogUtil.error("isCTVIP onSuccess=" + message);
    try {
      JSONObject json = new JSONObject(message);
      String code = json.getString("code");
      String resultMessage = json.getString("message");
      if ("S001".equals(code)) {
        JSONObject vipInfo = new JSONObject(resultMessage);
        String vip = vipInfo.getString("vip");
        String pkg = vipInfo.getString("pkg");
        // This check uses four-zero codes, where the CMVIP callback uses six. pkg "0000" with vip
        // "0000" sends 100030, and pkg "0000" with another vip sends 100031. Any other pkg sends
        // 100081.
        if ("0000".equals(pkg)) {
          if ("0000".equals(vip)) {
            activity.exitListener.sendEmptyMessage(100030);
          } else {
            activity.exitListener.sendEmptyMessage(100031);
          }
        } else {
          activity.exitListener.sendEmptyMessage(100081);
        }
      } else {
        activity.exitListener.sendEmptyMessage(100032);
      }
    } catch (JSONException e) {
      activity.exitListener.sendEmptyMessage(100032);
    }
  }

  @Override
  public void onFailure(String msg, int code, String info) {
    LogUtil.error("isCTVIP onFailure=" + info);
    activity.exitListener.sendEmptyMessage(100032);
  }
}

/*
 * Collects device and app helpers for an Android app: dp/pixel conversion, screen size, network
 * type, local IP, app version, telephony identifiers, status bar height and SIM operator code.
 * Static methods take a Context on each call, while instance methods use the Context given to the
 * constructor, so an instance must be built from an Activity or Service for getDPI to report real
 * sizes. The identifier getters each call getPhoneMsg, which queries TelephonyManager afresh, and
 * pick one slot of its three-element array. setListViewHeightBasedOnChildren builds an instance
 * only to use getDPI as the height fallback for an empty list.
 */
package com.talnevio.ring.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PhoneMsgUtil {
	/**
	 * Used by every instance method; its runtime type decides which branch getDPI takes.
	 */
	private Context context;

	public PhoneMsgUtil(Context context) {
		this.context = context;
	}
	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static float dip2Floatpx(Context context, float dip) {
		// 获取当前手机的像素密度（1个dp对应几个px）
		float scale = context.getResources().getDisplayMetrics().density;
		return dip * scale + 0.5f;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dp) {
		// Arith 浮点数计算类
		double x = Arith.mul(dp, context.getResources().getDisplayMetrics().density);
		// Adding 0.5 before the int cast rounds half up for non-negative results: 3 dp at density
		// 1.5 gives 4.5, then 5.0, then 5.
		x = Arith.add(0.5, x);
		return (int) x;
	}

	/**
	 * 本地连接的 ip 地址
	 */
	public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enIpAddress = intf
                        .getInetAddresses(); enIpAddress.hasMoreElements();) {
                    InetAddress inetAddress = enIpAddress.nextElement();
                    // Skips loopback and link-local addresses and returns the first remaining
                    // address in interface order, which may be IPv4 or IPv6; null means none was
                    // found or the enumeration threw SocketException.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.error("WifiPreference IpAddress: " + e.toString());
        }
        return null;
    }

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float px) {
		double x = Arith.div(px, context.getResources().getDisplayMetrics().density);
		x = Arith.round(x, 0);
		return (int) x;
	}

	/**
	 * 重新计算ListView的高度（条目数 × 第一个条目的高度）
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(Context context, ListView listView) {
		long currentTimeMillis = System.currentTimeMillis(); 
		ListAdapter listAdapter = listView.getAdapter();
		// The cast requires the ListView's parent to supply FrameLayout.LayoutParams; any other
		// layout type throws ClassCastException here.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView
				.getLayoutParams();
		if (listAdapter == null || listAdapter.getCount() == 0) {
			// A missing or empty adapter makes the list as tall as the screen; if the context is
			// neither Activity nor Service, getDPI yields 0 and the list collapses.
			params.height = new PhoneMsgUtil(context).getDPI()[1];
		} else {
			View listItem = listAdapter.getView(0, null, listView);
			// Measuring with 0, 0 (UNSPECIFIED) gives the row's natural height, and only row 0 is
			// measured, so the total assumes equal rows: 12 rows of 48 px set 576 px.
			listItem.measure(0, 0);
			int height = listItem.getMeasuredHeight();
			params.height = (int) Arith.round(Arith.mul(listAdapter.getCount(),height),0);
			LogUtil.error("height="+height);
		}
		listView.setLayoutParams(params);
		LogUtil.error("currentTimeMillis2-1=" + (System.currentTimeMillis() - currentTimeMillis));
	}

	/**
	 * 检测是 wifi 还是 流量,或者未开启网路
	 * @return 0为未开启网络，1为wifi，2为流量，-1为未知网络
	 */
	public int checkNet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// No active network maps to 0 before the type checks, so the comparisons below never see
		// null.
		if (activeNetInfo == null) {
			LogUtil.info("未开启网络");
			return 0;
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
			return 1;
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			return 2;
		} else {
			return -1;
		}
	}

	/**
	 * 获取当前版本号信息
	 * @return versionCode
	 */
	public int getAppVersionCode() {
		int versionCode = -1;
		try {
			LogUtil.info("context.getPackageName()=" + context.getPackageName());
			// Any lookup failure leaves the initial -1 as the result.
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取当前版本名称
	 */
	public String getAppVersionName() {
		try {
			// Looks up a fixed package name rather than context.getPackageName() as
			// getAppVersionCode does; an empty or missing name and any failure both give null.
			String versionName = context.getPackageManager().getPackageInfo(
					"com.talnevio.ring", 0).versionName;
			if (versionName != null && !TextUtils.isEmpty(versionName)) {
				return versionName;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取当前手机的分辨率（宽、高）
	 * @return 返回数组，第一个为宽，第二个为高
	 */
	public int[] getDPI() {
		int[] result = new int[2];
		// Only Activity and Service contexts fill the array; any other context returns {0, 0}.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			result[0] = metrics.widthPixels;
			result[1] = metrics.heightPixels;
		} else if (context instanceof Service) {
			DisplayMetrics metrics;
			metrics = new DisplayMetrics();
			// Replaces the object allocated on the previous line with the resources' own
			// DisplayMetrics, whereas the Activity branch reads the window's default display.
			metrics = context.getResources().getDisplayMetrics();
			result[0] = metrics.widthPixels;
			result[1] = metrics.heightPixels;
		}
		return result;
	}

	/**
	 * 获取手机设备唯一ID
	 * @return 设备唯一ID
	 */
	public String getDeviceId() {
		// Index 1 is the IMEI slot, which getPhoneMsg sets to an empty string when ToolsUtil
		// reports it null or empty.
		String deviceId = getPhoneMsg()[1];
		return deviceId;
	}

	/**
	 * 获取手机号码和硬件信息
	 * @return 号码、IMEI、IMSI
	 */
	public String[] getPhoneMsg() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String iMEI = tm.getDeviceId();
		String iMSI = tm.getSubscriberId();
		// Only the IMEI is normalised; the IMSI and line number are returned as TelephonyManager
		// gives them and may be null.
		if (ToolsUtil.isStringNullOrEmpty(iMEI)) {
			iMEI = "";
		}
		// android_id is read only for the log line below and is not part of the returned array.
		String android_id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String PhoneNumber = tm.getLine1Number();
		LogUtil.error("imei=" + iMEI);
		LogUtil.error("imsi=" + iMSI);
		LogUtil.error("android_id=" + android_id);
		return new String[] { PhoneNumber, iMEI, iMSI };
	}

	/**
	 * 获取手机号码
	 */
	public String getPhoneNumber() {
		return getPhoneMsg()[0];
	}

	/**
	 * 获取手机IMSI
	 */
	public String getLocalIMSI() {
		return getPhoneMsg()[2];
	}

	/**
	 * 获取当前手机状态栏的高度
	 */
	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Reads the status_bar_height resource id by reflection from the platform's internal R
			// class, then converts it to pixels; any failure (class absent, field missing, access
			// denied) leaves the 0 default.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int y = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	/**
	 * 查询运营商
	 * @return -1未知运营商，0移动，1联通，2电信
	 */
	public int queryCarrieroperator() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		// Codes are compared as whole strings; a null or unmatched operator code falls through to
		// -1.
		if(simOperator != null){
			if(simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")){
				return 0;
			}else if(simOperator.equals("46001")){
				return 1;
			}else if(simOperator.equals("46003")){
				return 2;
			}
		}
		return -1;
	}
}

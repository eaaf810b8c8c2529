package com.talnevio.ring.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.PushMusicModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ChinaMobilePayTypeEnum;
import com.talnevio.ring.model.enumModel.ChinaTelecomPayTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用工具方法
 */
public class ToolsUtil {

	/** 两次点击之间少于这个间隔（毫秒）算作重复点击 */
	private static final long DOUBLE_CLICK_INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * null, "" and text of spaces only count as empty.
	 */
	public static boolean isStringNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static void makeToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 解析服务器返回的 {"code": ..., "message": ...}
	 * @return [0] 结果码, [1] message（提示文字或再次解析的JSON）
	 */
	public static String[] parseJson(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		return new String[] { object.getString("code"), object.getString("message") };
	}

	/**
	 * 根据号段判断运营商
	 * @return 0移动，1联通，2电信，-1不是手机号码
	 */
	public static int judgeMobileTelecom(String mobile) {
		if (mobile == null) {
			return -1;
		}
		if (mobile.matches("^1(3[4-9]|47|5[0-27-9]|78|8[2-478])\\d{8}$")) {
			return 0;
		}
		if (mobile.matches("^1(3[0-2]|45|5[56]|76|8[56])\\d{8}$")) {
			return 1;
		}
		if (mobile.matches("^1(33|53|7[37]|8[019])\\d{8}$")) {
			return 2;
		}
		return -1;
	}

	/**
	 * 铃声角标：0包月(VIP)，1单曲，-1不显示。
	 * The carrier is the logged-in number's; without a user it is the SIM's.
	 */
	public static int showRingMarkByUserInfo(Context context, UserInfo userInfo, MusicInfo music) {
		return showRingMark(context, userInfo, music.getChinaMobile(), music.getChinaMobilePayType(),
				music.getChinaTelecom(), music.getChinaTelecomPayType());
	}

	public static int showRingMarkByUserInfo(Context context, UserInfo userInfo, MusicCollectionDetail music) {
		return showRingMark(context, userInfo, music.getChinaMobile(), music.getChinaMobilePayType(),
				music.getChinaTelecom(), music.getChinaTelecomPayType());
	}

	public static int showRingMarkByUserInfo(Context context, UserInfo userInfo, DownloadRingModel music) {
		return showRingMark(context, userInfo, music.getChinaMobile(), music.getChinaMobilePayType(),
				music.getChinaTelecom(), music.getChinaTelecomPayType());
	}

	public static int showRingMarkByUserInfo(Context context, UserInfo userInfo, PushMusicModel music) {
		return showRingMark(context, userInfo, music.getChinaMobile(), music.getChinaMobilePayType(),
				music.getChinaTelecom(), music.getChinaTelecomPayType());
	}

	private static int showRingMark(Context context, UserInfo userInfo, String mobileRingId, String mobilePayType,
			String telecomRingId, String telecomPayType) {
		int carrier;
		if (userInfo != null && !isStringNullOrEmpty(userInfo.getMobile())) {
			carrier = judgeMobileTelecom(userInfo.getMobile());
		} else {
			carrier = new PhoneMsgUtil(context).queryCarrieroperator();
		}
		if (carrier == 0 && !isStringNullOrEmpty(mobileRingId)) {
			if (ChinaMobilePayTypeEnum.MONTHLY.name().equals(mobilePayType)) {
				return 0;
			} else if (ChinaMobilePayTypeEnum.SINGLE.name().equals(mobilePayType)) {
				return 1;
			}
		} else if (carrier == 2 && !isStringNullOrEmpty(telecomRingId)) {
			if (ChinaTelecomPayTypeEnum.MONTHLY.name().equals(telecomPayType)) {
				return 0;
			} else if (ChinaTelecomPayTypeEnum.SINGLE.name().equals(telecomPayType)) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * 防止快速重复点击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < DOUBLE_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 取得文件后缀（不含点），没有后缀时返回""
	 */
	public static String getFileSuffixFromUrl(String url) {
		if (isStringNullOrEmpty(url)) {
			return "";
		}
		int end = url.length();
		if (url.indexOf('?') >= 0) {
			end = url.indexOf('?');
		}
		String path = url.substring(0, end);
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return "";
		}
		return path.substring(dot + 1);
	}

	/**
	 * 首行缩进两个汉字
	 */
	public static String firstLineIndent(String text) {
		return "\u3000\u3000" + text;
	}

	/**
	 * 首行缩进两个汉字（用于Html.fromHtml），换行保留
	 */
	public static String firstLineIndentForHtml(String text) {
		return "&#12288;&#12288;" + text.replace("\n", "<br/>");
	}

	/**
	 * 记录播放过的歌单，最近播放的放在最后，同一歌单只保留一条
	 */
	public static void addPlayingHistory(Activity activity, Menu menu) {
		SharedPreferences sp = activity.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		List<Menu> menus = null;
		try {
			menus = gson.fromJson(sp.getString("menuHistory", ""), new TypeToken<List<Menu>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
		}
		if (menus == null) {
			menus = new ArrayList<Menu>();
		}
		for (int i = 0; i < menus.size(); i++) {
			if (menus.get(i).getUuid() != null && menus.get(i).getUuid().equals(menu.getUuid())) {
				menus.remove(i);
				break;
			}
		}
		menus.add(menu);
		sp.edit().putString("menuHistory", gson.toJson(menus)).commit();
	}

	/**
	 * 记录播放过的歌曲（播放历史的铃声记录），最近播放的放在最后，同一首只保留一条，最多 50 首
	 */
	public static void addPlayingHistory(Context context, MusicInfo music) {
		SharedPreferences sp = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		List<MusicInfo> musics = null;
		try {
			musics = gson.fromJson(sp.getString("musicHistory", ""), new TypeToken<List<MusicInfo>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
		}
		if (musics == null) {
			musics = new ArrayList<MusicInfo>();
		}
		for (int i = 0; i < musics.size(); i++) {
			if (musics.get(i).getUuid() != null && musics.get(i).getUuid().equals(music.getUuid())) {
				musics.remove(i);
				break;
			}
		}
		musics.add(music);
		while (musics.size() > 50) {
			musics.remove(0);
		}
		sp.edit().putString("musicHistory", gson.toJson(musics)).commit();
	}
}

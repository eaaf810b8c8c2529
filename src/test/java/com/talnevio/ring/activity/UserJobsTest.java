package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.findVisible;
import static com.talnevio.ring.AppTestSupport.logIn;
import static com.talnevio.ring.AppTestSupport.post;
import static com.talnevio.ring.AppTestSupport.row;
import static com.talnevio.ring.AppTestSupport.rowOf;
import static com.talnevio.ring.AppTestSupport.shown;
import static com.talnevio.ring.AppTestSupport.signIn;
import static com.talnevio.ring.AppTestSupport.tapRow;
import static com.talnevio.ring.AppTestSupport.text;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MagazineListAdapter;
import com.talnevio.ring.db.PushMsgHelper;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.PushMessageModel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 4: logging in by SMS code, the profile, and my likes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserJobsTest extends ServerTest {
	private static final String MOBILE = "13000000007";

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<TabLayoutActivity> tabs;

	/** The launcher's tab host on the user tab. */
	private UserManagerActivity userTab() {
		tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup();
		tabs.get().getTabHost().setCurrentTab(4);
		return (UserManagerActivity) tabs.get().getCurrentActivity();
	}

	/** The payload a token endpoint answers the stored user with (first page). */
	private String listed(String path) throws Exception {
		String reply = post(server, path, new UserHelper(app).queryUserInfo().getToken(), "page=0");
		return JsonParser.parseString(reply).getAsJsonObject().get("message").getAsString();
	}

	/** Taps a login entry, types the number and asks for a code; returns the login dialog. */
	private Dialog askForCode(View entry) throws Exception {
		entry.performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		((EditText) login.findViewById(R.id.phone)).setText(MOBILE);
		login.findViewById(R.id.getRandom).performClick();
		waitFor("the code is sent", () -> text(login.findViewById(R.id.getRandom)).startsWith("已下发"));
		assertNotNull(server.smsCode(MOBILE));
		return login;
	}

	@Test
	public void logInByTypedCodeAfterAWrongOne() throws Exception {
		UserManagerActivity tab = userTab();
		assertEquals("点击登录", text(tab.findViewById(R.id.userId)));
		tab.findViewById(R.id.userId).performClick();
		Dialog wrongNumber = ShadowDialog.getLatestDialog();
		((EditText) wrongNumber.findViewById(R.id.phone)).setText("1234567");
		wrongNumber.findViewById(R.id.getRandom).performClick();
		assertEquals("亲~ 请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		wrongNumber.dismiss();

		Dialog login = askForCode(tab.findViewById(R.id.userId));
		String code = server.smsCode(MOBILE);
		EditText codeInput = (EditText) login.findViewById(R.id.etRandom);
		codeInput.setText(code.equals("0000") ? "0001" : "0000");
		login.findViewById(R.id.ok).performClick();
		waitFor("the wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(new UserHelper(app).queryUserInfo());
		assertTrue(login.isShowing());

		codeInput.setText(code);
		login.findViewById(R.id.ok).performClick();
		waitFor("logged in", () -> !login.isShowing());
		assertEquals(MOBILE, new UserHelper(app).queryUserInfo().getMobile());
		assertEquals("130****0007", text(tab.findViewById(R.id.userId)));
		assertEquals("com.talnevio.pushService", shadowOf(app).getNextStartedService().getAction());
	}

	/** A GSM SMS-DELIVER PDU from number with text in UCS-2. */
	private static byte[] pdu(String number, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(4);
		out.write(number.length());
		out.write(0x81);
		String digits = number.length() % 2 == 0 ? number : number + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(0);
		out.write(8);
		out.writeBytes(new byte[] {0x62, 0x21, 0x61, 0x20, 0, 0, 0});
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		out.write(body.length);
		out.writeBytes(body);
		return out.toByteArray();
	}

	@Test
	public void codeFromIncomingSmsIsFilledInAndLogsIn() throws Exception {
		Dialog login = askForCode(userTab().findViewById(R.id.userId));
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {pdu("10690012", "【乐盒】您的验证码是" + server.smsCode(MOBILE) + "，请勿泄露")})
				.putExtra("format", "3gpp"));
		waitFor("logged in", () -> !login.isShowing());
		assertEquals(MOBILE, new UserHelper(app).queryUserInfo().getMobile());
	}

	@Test
	public void profileChangesNicknameAndAvatarThenLogsOut() throws Exception {
		logIn(app, server, MOBILE);
		UserManagerActivity tab = userTab();
		assertEquals("小明", text(tab.findViewById(R.id.userId)));
		tab.findViewById(R.id.userId).performClick();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("130****0007", text(info.findViewById(R.id.phone)));
		assertEquals("中国联通", text(info.findViewById(R.id.carrieroperator)));

		Rect nicknameRow = new Rect(), action = new Rect();
		shown(info.findViewById(R.id.changeNickname)).getGlobalVisibleRect(nicknameRow);
		assertEquals("更换", text(shown(info.findViewById(R.id.tvChange))));
		info.findViewById(R.id.tvChange).getGlobalVisibleRect(action);
		assertTrue("the action word in the nickname row", nicknameRow.contains(action));
		info.findViewById(R.id.changeNickname).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText nickname = (EditText) dialog.findViewById(R.id.nickname);
		nickname.setText(" 铃声控");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("昵称首尾不能包含空格，请检查", ShadowToast.getTextOfLatestToast());
		nickname.setText("一二三四五六七八九十一");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("昵称不能超过10字，请检查", ShadowToast.getTextOfLatestToast());
		nickname.setText("铃声控");
		dialog.findViewById(R.id.ok).performClick();
		waitFor("nickname changed", () -> !dialog.isShowing());
		assertEquals("铃声控", text(info.findViewById(R.id.nickname)));
		tabs.pause().resume();
		assertEquals("铃声控", text(tab.findViewById(R.id.userId)));

		Intent crop = cropOfAPickedPicture(info);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		waitFor("avatar uploaded", () -> new UserHelper(app).queryUserInfo().getHeadImg().contains("/u/"));
		String profile = listed("/iface/token/user/info/all");
		assertTrue(profile, profile.contains("铃声控") && profile.contains("/files/u/"));

		info.findViewById(R.id.exitLogin).performClick();
		assertNull(new UserHelper(app).queryUserInfo());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("点击登录", text(tab.findViewById(R.id.userId)));
	}

	/** Changes the avatar from the pictures, and gives the cropper's request for the picked one. */
	private static Intent cropOfAPickedPicture(UserInfoActivity info) {
		info.findViewById(R.id.changeHeadImg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pictures).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		return shadowOf(info).getNextStartedActivityForResult().intent;
	}

	@Test
	public void aCropAnsweredWithoutAPictureChangesNoAvatar() throws Exception {
		logIn(app, server, MOBILE);
		userTab().findViewById(R.id.userId).performClick();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		Intent crop = cropOfAPickedPicture(info);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("output", Uri.parse("content://media/external/images/media/2")));
		assertEquals("图片截取失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", new UserHelper(app).queryUserInfo().getHeadImg());
	}

	@Test
	public void likesAreListedByTabAndBatchRemoved() throws Exception {
		String token = signIn(server, MOBILE);
		post(server, "/iface/token/like", token, "uuid=s01");
		post(server, "/iface/token/like", token, "uuid=s02");
		post(server, "/iface/token/likepaper", token, "uuid=m01&type=PUBLICITY");
		post(server, "/iface/token/diy/publicity/like", token, "uuid=d01");
		post(server, "/iface/token/likepaper", token, "uuid=c01&type=COLLECTIONS");
		userTab().findViewById(R.id.myLove).performClick();
		LoveManagerActivity love = Robolectric.buildActivity(LoveManagerActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		waitFor("the login panel", () -> love.mustLoginLayouts.get(0).getVisibility() == View.VISIBLE);
		Dialog login = askForCode(love.loginButtons.get(0));
		((EditText) login.findViewById(R.id.etRandom)).setText(server.smsCode(MOBILE));
		login.findViewById(R.id.ok).performClick();
		waitFor("my liked songs", () -> love.musicList.size() == 2);
		assertEquals(View.GONE, love.mustLoginLayouts.get(0).getVisibility());
		love.onPullUpToRefresh2(love.listViews.get(0));
		waitFor("no next page", () -> "下面没有了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, love.musicList.size());
		assertEquals("s01", love.musicList.get(0).getUuid());

		findVisible(love.listViews.get(0), R.id.playerBtn).performLongClick();
		assertTrue(love.isMultiChoice());
		waitFor("the songs batch menu", () -> love.menuLayouts.get(0).getVisibility() == View.VISIBLE);
		love.findViewById(R.id.selectAll0).performClick();
		love.findViewById(R.id.delete0).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除这 2 项吗？", text(confirm.findViewById(R.id.message)));
		confirm.findViewById(R.id.ok).performClick();
		waitFor("the songs removed", () -> love.emptyLayouts.get(0).getVisibility() == View.VISIBLE);
		assertEquals("[]", listed("/iface/token/mylike"));

		love.findViewById(R.id.text2).performClick();
		waitFor("my liked magazines", () -> love.collectionList.size() == 2);
		ListView magazines = love.listViews.get(1).getRefreshableView();
		tapRow(magazines, love.collectionList.get(0));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(MagazineDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(love.collectionList.get(0).getUuid(), ((MusicCollection) open.getSerializableExtra("magazine")).getUuid());
		int first = rowOf(magazines, love.collectionList.get(0));
		magazines.getOnItemLongClickListener().onItemLongClick(magazines, row(magazines, first), first, 0);
		waitFor("the magazines batch menu", () -> love.menuLayouts.get(1).getVisibility() == View.VISIBLE);
		MagazineListAdapter picked = (MagazineListAdapter) love.adapters.get(1);
		tapRow(magazines, love.collectionList.get(1));
		assertTrue(picked.getChecked()[0] && picked.getChecked()[1]);
		assertEquals(2, picked.getSelectedCount());
		love.findViewById(R.id.delete1).performClick();
		confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除这 2 项吗？", text(confirm.findViewById(R.id.message)));
		confirm.findViewById(R.id.ok).performClick();
		waitFor("the magazines removed", () -> love.emptyLayouts.get(1).getVisibility() == View.VISIBLE);
		assertEquals("[]", listed("/iface/token/mypaper"));
		assertEquals("[]", listed("/iface/token/diy/publicity/mylike"));

		love.findViewById(R.id.text3).performClick();
		waitFor("my liked menus", () -> love.menuList.size() == 1);
		assertEquals("c01", love.menuList.get(0).getUuid());
		assertEquals("收录3首", text(findVisible(love.gridView.getRefreshableView(), R.id.music_count)));
		GridView menus = love.gridView.getRefreshableView();
		menus.getOnItemLongClickListener().onItemLongClick(menus, null, 0, 0);
		waitFor("the menus batch menu", () -> love.menuLayouts.get(2).getVisibility() == View.VISIBLE);
		love.findViewById(R.id.delete2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor("the menu removed", () -> love.emptyLayouts.get(2).getVisibility() == View.VISIBLE);
		assertEquals("[]", listed("/iface/token/mycollections"));
	}

	@Test
	public void userTabShowsVipAndUnreadBadges() throws Exception {
		String telecom = "13300000007";
		logIn(app, server, telecom);
		server.markPaid(telecom);
		PushMessageModel message = new PushMessageModel();
		message.setPhone(telecom);
		message.setContent("新铃声上线");
		message.setType("TB");
		new PushMsgHelper(app).insertRelation(message);
		UserManagerActivity tab = userTab();
		waitFor("the VIP badge", () -> tab.vipView.getVisibility() == View.VISIBLE);
		assertTrue(app.getSharedPreferences("appInfo", 0).getBoolean("isVIP", false));
		assertEquals(View.VISIBLE, tab.messageNumView.getVisibility());
		app.sendBroadcast(new Intent("com.talnevio.openPushListActivity"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, tab.messageNumView.getVisibility());
	}
}

package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.logIn;
import static com.talnevio.ring.AppTestSupport.text;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.model.ChinaMobileMusicModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Carrier ringback tones: ordering, VIP, the ringtone box and gifts, against the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RingbackJobsTest extends ServerTest {
	private static final String MOBILE = "13900000021";
	private static final String FRIEND = "13900000022";
	private static final String TELECOM = "13300000021";
	private static final String UNPAID = "未开通彩铃业务，暂不能订购";

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// a China Mobile SIM
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
	}

	/** RingtoneJobsTest's contacts, with the photo column the gift dialog reads. */
	public static class ContactsProvider extends RingtoneJobsTest.TableProvider {
		@Override
		public boolean onCreate() {
			super.onCreate();
			db.execSQL("ALTER TABLE phones ADD COLUMN photo_id");
			return true;
		}
	}

	/** The gift dialog of 晨光's detail page, opened by a logged-in user. */
	private Dialog giftDialog() throws Exception {
		logIn(app, server, MOBILE);
		row("晨光").findViewById(R.id.more).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		MusicDetailActivity detail = Robolectric.buildActivity(MusicDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.gift).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** The search row of the song called name, bound as its list binds it. */
	private View row(String name) throws Exception {
		SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class,
				new Intent().putExtra("type", 0).putExtra("content", name)).setup().get();
		waitFor("the song", () -> list.musicList.size() > 0);
		return list.adapter.getView(0, null, new FrameLayout(list));
	}

	/** Taps the row's ringback button; returns the order dialog it shows. */
	private Dialog order(String name) throws Exception {
		row(name).findViewById(R.id.setMyRingtone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** The launcher's tab host on the user tab. */
	private UserManagerActivity userTab() {
		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(4);
		return (UserManagerActivity) tabs.getCurrentActivity();
	}

	/** The ringtone box opened from the user tab, loaded. */
	private MyRingtoneBoxActivity box() throws Exception {
		UserManagerActivity tab = userTab();
		tab.findViewById(R.id.myRingtoneBox).performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		MyRingtoneBoxActivity box = Robolectric.buildActivity(MyRingtoneBoxActivity.class, intent).setup().get();
		waitFor("the box", () -> box.progressView.getVisibility() == View.GONE);
		return box;
	}

	@Test
	public void unpaidOrderShowsTheCarriersRefusalAndTheBoxStaysEmpty() throws Exception {
		logIn(app, server, TELECOM);
		Dialog dialog = order("晨光");
		dialog.findViewById(R.id.ok).performClick();
		waitFor("the open-service step", () -> dialog.findViewById(R.id.content3Parent).getVisibility() == View.VISIBLE);
		dialog.findViewById(R.id.getRandom3).performClick();
		waitFor("the refusal", () -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
		((EditText) dialog.findViewById(R.id.etRandom3)).setText("123456");
		dialog.findViewById(R.id.ok).performClick();
		waitFor("the failed opening", () -> "开通彩铃功能失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());

		MyRingtoneBoxActivity box = box();
		assertEquals("尚未设置彩铃", text(box.myRingText));
		assertEquals(0, box.visibleItems.size());
		assertEquals(View.VISIBLE, box.noResourcesView.getVisibility());

		RingtoneManagerActivity manager = Robolectric.buildActivity(RingtoneManagerActivity.class).setup().get();
		waitFor("the ringback state", () -> "您尚未开通彩铃套餐".equals(text(manager.myRingText)));
		assertEquals("开通彩铃", text(manager.loginText));
	}

	@Test
	public void paidOrderPutsTheToneInTheBoxWhereItIsSetCurrentAndDeleted() throws Exception {
		logIn(app, server, MOBILE);
		server.markPaid(MOBILE);
		Dialog monthly = order("海边的风");
		monthly.findViewById(R.id.ok).performClick();
		waitFor("the monthly order", () -> !monthly.isShowing());
		assertEquals("彩铃设置请求已提交，请稍后留意短信通知", ShadowToast.getTextOfLatestToast());
		Dialog single = order("晨光");
		single.findViewById(R.id.ok).performClick();
		waitFor("the confirm step", () -> single.findViewById(R.id.content4Parent).getVisibility() == View.VISIBLE);
		single.findViewById(R.id.ok).performClick();
		waitFor("the single order", () -> !single.isShowing());

		RingtoneManagerActivity manager = Robolectric.buildActivity(RingtoneManagerActivity.class).setup().get();
		waitFor("the current ringback", () -> "晨光".equals(text(manager.myRingText)));

		MyRingtoneBoxActivity box = box();
		assertEquals("晨光", text(box.myRingText));
		assertEquals(1, box.visibleItems.size());
		View row = box.boxAdapter.getView(0, null, new FrameLayout(box));
		assertEquals("海边的风", text(row.findViewById(R.id.title)));
		row.findViewById(R.id.playerBtn).performClick();
		box.setRingtoneText.performClick();
		waitFor("set as current", () -> box.setRingtoneText.isEnabled());
		assertEquals("晨光", ((ChinaMobileMusicModel) box.visibleItems.get(0)).getToneName());

		box.boxAdapter.getView(0, null, new FrameLayout(box)).findViewById(R.id.set).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor("deleted", () -> box.visibleItems.isEmpty());
		assertEquals(View.VISIBLE, box.noResourcesView.getVisibility());

		MyRingtoneBoxActivity reopened = box();
		assertEquals("海边的风", text(reopened.myRingText));
		assertEquals(0, reopened.visibleItems.size());
	}

	@Test
	public void vipIsRefusedUntilPaidThenTheUserTabShowsTheBadge() throws Exception {
		logIn(app, server, MOBILE);
		ServiceHelpActivity help = Robolectric.buildActivity(ServiceHelpActivity.class).setup().get();
		help.loginButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.content3Parent).getVisibility());
		dialog.findViewById(R.id.ok).performClick();
		waitFor("the refusal", () -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));

		server.markPaid(MOBILE);
		ServiceHelpActivity paid = Robolectric.buildActivity(ServiceHelpActivity.class).setup().get();
		waitFor("the open button hidden", () -> paid.loginButton.getVisibility() == View.GONE);
		UserManagerActivity tab = userTab();
		waitFor("the VIP badge", () -> tab.vipView.getVisibility() == View.VISIBLE);
		assertTrue(app.getSharedPreferences("appInfo", 0).getBoolean("isVIP", false));
	}

	@Test
	public void chinaUnicomNumberIsRefused() throws Exception {
		logIn(app, server, "13000000021");
		UserManagerActivity tab = userTab();
		tab.findViewById(R.id.myRingtoneBox).performClick();
		assertEquals("联通用户暂未推出该功能，敬请关注", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tab).getNextStartedActivity());
		RingtoneManagerActivity manager = Robolectric.buildActivity(RingtoneManagerActivity.class).setup().get();
		assertEquals("联通用户暂不支持彩铃查询", text(manager.myRingText));
	}

	@Test
	public void giftToATypedNumberReachesTheFriendsBox() throws Exception {
		Dialog gift = giftDialog();
		((EditText) gift.findViewById(R.id.etPhone)).setText(FRIEND);
		gift.findViewById(R.id.ok).performClick();
		waitFor("the friend's service checked", () -> "确定".equals(text(gift.findViewById(R.id.ok))));
		assertEquals("对方尚未开通彩铃功能，暂时无法赠送", text(gift.findViewById(R.id.tips)));

		server.markPaid(FRIEND);
		gift.findViewById(R.id.ok).performClick();
		waitFor("the refusal", () -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
		server.markPaid(MOBILE);
		gift.findViewById(R.id.ok).performClick();
		waitFor("the gift", () -> !gift.isShowing());
		assertEquals("赠送彩铃成功", ShadowToast.getTextOfLatestToast());

		logIn(app, server, FRIEND);
		MyRingtoneBoxActivity box = box();
		assertEquals("尚未设置彩铃", text(box.myRingText));
		assertEquals(1, box.visibleItems.size());
		assertEquals("晨光", ((ChinaMobileMusicModel) box.visibleItems.get(0)).getToneName());
	}

	@Test
	public void giftMessageNamesOnlyTheContactWhoseNumberIsTyped() throws Exception {
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		ContentValues friend = new ContentValues();
		friend.put(Phone.CONTACT_ID, 1);
		friend.put(Phone.DISPLAY_NAME, "王五");
		friend.put(Phone.NUMBER, FRIEND);
		app.getContentResolver().insert(Phone.CONTENT_URI, friend);
		Dialog gift = giftDialog();
		EditText phone = gift.findViewById(R.id.etPhone);
		waitFor("the friend named", () -> {
			phone.setText(FRIEND);
			return "赠送歌曲 “晨光” 给王五".equals(text(gift.findViewById(R.id.message)));
		});
		phone.setText("13900000023");
		assertEquals("赠送歌曲 “晨光” 给好友", text(gift.findViewById(R.id.message)));
	}
}

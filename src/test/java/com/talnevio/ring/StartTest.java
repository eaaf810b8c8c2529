package com.talnevio.ring;

import static com.talnevio.ring.AppTestSupport.findVisible;
import static com.talnevio.ring.AppTestSupport.logIn;
import static com.talnevio.ring.AppTestSupport.startLocal;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.activity.AppGuideActivity;
import com.talnevio.ring.activity.LoadingActivity;
import com.talnevio.ring.activity.RingBoxActivity;
import com.talnevio.ring.activity.TabLayoutActivity;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.UserInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, version check, token refresh, then the guide or the tabs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest extends ServerTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** The stub server again, its version file naming a newer version. */
	private void restartWithNewerVersion(boolean mustUpdate) throws Exception {
		server.stop();
		server = startLocal(temp.newFolder("data"), catalog -> {
			catalog.getAsJsonObject("version").addProperty("versionCode", 2);
			catalog.getAsJsonObject("version").addProperty("mustUpdate", mustUpdate);
		});
	}

	/** Runs the splash until it starts the next screen; returns that screen's intent. */
	private Intent runSplash() throws InterruptedException {
		long start = System.currentTimeMillis();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitFor("the splash goes on", loading::isFinishing);
		assertTrue("splash shown at least 3 s", System.currentTimeMillis() - start >= 3000);
		return shadowOf(loading).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsGuideThenTabsAndSecondRunGoesStraightToTabs() throws Exception {
		Intent next = runSplash();
		assertEquals(AppGuideActivity.class.getName(), next.getComponent().getClassName());

		AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View enter = findVisible(guide.findViewById(R.id.guidePager), R.id.enter);
		assertNotNull("enter button on the last guide page", enter);
		enter.performClick();
		Intent tabsIntent = shadowOf(guide).getNextStartedActivity();
		assertEquals(TabLayoutActivity.class.getName(), tabsIntent.getComponent().getClassName());
		assertTrue(guide.isFinishing());

		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class, tabsIntent).setup().get();
		assertEquals(5, tabs.getTabHost().getTabWidget().getTabCount());
		assertTrue(tabs.getCurrentActivity() instanceof RingBoxActivity);
		assertEquals("0", tabs.getTabHost().getCurrentTabTag());
		// Back goes to the focused tab, which asks before leaving; confirming closes every screen
		// (Robolectric's finish() does not pass a child's finish on to the TabActivity).
		assertTrue(tabs.getTabHost().getCurrentView().requestFocus());
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("Back leaves the app", tabs.getCurrentActivity().isFinishing());
		// The tab-change broadcast switches tabs; only the first tab shows the search button.
		tabs.sendBroadcast(new Intent("com.talnevio.tabLayoutChangeByIndex").putExtra("index", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", tabs.getTabHost().getCurrentTabTag());
		assertEquals(View.GONE, tabs.findViewById(R.id.searchButton).getVisibility());

		next = runSplash();
		assertEquals(TabLayoutActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Waits for the update dialog; returns its cancel button. */
	private TextView updateDialogCancel() throws InterruptedException {
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (TextView) dialog.findViewById(R.id.cancel);
	}

	@Test
	public void newerVersionShowsUpdateDialogAndCancelGoesOn() throws Exception {
		restartWithNewerVersion(false);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		TextView cancel = updateDialogCancel();
		assertEquals("取消", cancel.getText().toString());
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("the splash waits for the dialog", shadowOf(loading).peekNextStartedActivity());
		cancel.performClick();
		waitFor("the next screen", () -> shadowOf(loading).peekNextStartedActivity() != null);
		assertEquals(AppGuideActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnUpdateDialogGoesOnOnceAndKeepsTheLogin() throws Exception {
		restartWithNewerVersion(false);
		Context context = RuntimeEnvironment.getApplication();
		logIn(context, server, "13800000001");
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		updateDialogCancel();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFor("the next screen", () -> shadowOf(loading).peekNextStartedActivity() != null);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("still logged in", new UserHelper(context).queryUserInfo());
	}

	@Test
	public void upgradeHandsTheDownloadedPackageToTheInstaller() throws Exception {
		restartWithNewerVersion(false);
		File media = new File(temp.getRoot(), "data/media");
		media.mkdirs();
		Path apk = new File("stubs/data/media/ringbox-02.apk").toPath();
		Files.copy(apk, new File(media, apk.getFileName().toString()).toPath());
		Robolectric.buildActivity(LoadingActivity.class).setup();
		updateDialogCancel();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Application app = RuntimeEnvironment.getApplication();
		waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(apk), Files.readAllBytes(Path.of(install.getData().getPath())));
	}

	@Test
	public void forcedUpdateExitsOnCancel() throws Exception {
		restartWithNewerVersion(true);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		TextView cancel = updateDialogCancel();
		assertEquals("退出", cancel.getText().toString());
		cancel.performClick();
		assertTrue("the app exits", loading.isFinishing());
	}

	@Test
	public void storedTokenIsRefreshedAndClearedWhenRefused() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UserInfo user = logIn(context, server, "13800000001");
		String token = user.getToken();
		runSplash();
		UserInfo refreshed = new UserHelper(context).queryUserInfo();
		assertNotNull(refreshed);
		assertFalse("a new token is stored", token.equals(refreshed.getToken()));

		user.setToken("no-such-token");
		new UserHelper(context).insertRelation(user);
		runSplash();
		assertNull(new UserHelper(context).queryUserInfo());
	}
}

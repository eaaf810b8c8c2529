package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.uuids;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.AppTestSupport;
import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.player.PlaybackState;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Music menus (tab 2): the list, a category, a menu's songs played one after another. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MusicMenuJobsTest extends ServerTest {
	/** Tab 2 of the home screen, its first page of menus loaded. */
	private MusicMenuActivity openTab() throws Exception {
		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(2);
		MusicMenuActivity menus = (MusicMenuActivity) tabs.getCurrentActivity();
		waitFor("the menus", () -> menus.progressLayout.getVisibility() == View.GONE);
		return menus;
	}

	@Test
	public void tabListsTheServersMenus() throws Exception {
		MusicMenuActivity menus = openTab();
		assertEquals(List.of("c01", "c02", "c03"), uuids(menus.menuList, MusicMenuModel::getUuid));
		assertEquals(View.VISIBLE, menus.listParent.getVisibility());
		assertEquals(3, menus.adapter.getCount());
		// A cell shows its texts under the cover.
		View cell = menus.pullDownView.getRefreshableView().getChildAt(0);
		assertEquals("上班路上", ((TextView) AppTestSupport.shown(cell.findViewById(R.id.title))).getText().toString());
		assertTrue(((TextView) AppTestSupport.shown(cell.findViewById(R.id.music_count))).getText().toString().startsWith("收录"));
		// Past the last page the list stays and says so; a pull down reloads the first page.
		menus.onPullUpToRefresh2(menus.pullDownView);
		waitFor("the empty page", () -> "下面没有了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, menus.page);
		menus.menuList.get(0).setTitle("旧的");
		menus.onPullDownToRefresh2(menus.pullDownView);
		waitFor("the reload", () -> "上班路上".equals(menus.menuList.get(0).getTitle()));
		assertEquals(List.of("c01", "c02", "c03"), uuids(menus.menuList, MusicMenuModel::getUuid));
	}

	@Test
	public void aCategoryListsOnlyItsMenus() throws Exception {
		MusicMenuActivity menus = openTab();
		menus.findViewById(R.id.changeType).performClick();
		Intent pick = shadowOf((Activity) menus.getParent()).getNextStartedActivity();
		assertEquals(MusicMenuTypeActivity.class.getName(), pick.getComponent().getClassName());
		MusicMenuTypeActivity type = Robolectric.buildActivity(MusicMenuTypeActivity.class, pick).setup().get();
		type.findViewById(R.id.text2).performClick();
		assertTrue(type.isFinishing());

		menus.onActivityResult(222, Activity.RESULT_OK, shadowOf(type).getResultIntent());
		waitFor("the category's menus", () -> menus.progressLayout.getVisibility() == View.GONE);
		assertEquals(List.of("c02"), uuids(menus.menuList, MusicMenuModel::getUuid));
		assertEquals("经典", ((TextView) menus.findViewById(R.id.tvType)).getText().toString());
	}

	/** Taps the first menu of the tab; returns its detail screen, its songs loaded. */
	private static MusicMenuDetailActivity openFirstMenu(MusicMenuActivity menus) throws Exception {
		menus.pullDownView.getRefreshableView().performItemClick(null, 0, 0);
		Intent intent = shadowOf((Activity) menus.getParent()).getNextStartedActivity();
		MusicMenuDetailActivity detail = Robolectric.buildActivity(MusicMenuDetailActivity.class, intent).setup().get();
		waitFor("the menu's songs", () -> detail.collections.size() == 3);
		return detail;
	}

	@Test
	public void aMenuShowsItsSongsAndPlaysThemOneAfterAnother() throws Exception {
		MusicMenuDetailActivity detail = openFirstMenu(openTab());
		assertEquals("s01", detail.collections.get(0).getMusicUUID());

		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 100));
		detail.adapters.get(0).getView(0, null, detail.listView).findViewById(R.id.playerBtn).performClick();
		waitFor("the first song plays", () -> detail.startItem == 0 && PlaybackState.getPlayer(detail).isPlaying());
		// The song ends after a second of the main looper's clock; then the next one starts.
		for (int i = 0; i < 20 && detail.startItem == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		waitFor("then the next", () -> detail.startItem == 1 && PlaybackState.getPlayer(detail).isPlaying());

		// A row's details stop the playing.
		detail.adapters.get(0).getView(1, null, detail.listView).findViewById(R.id.more).performClick();
		Intent song = shadowOf(detail).getNextStartedActivity();
		assertEquals(MusicDetailActivity.class.getName(), song.getComponent().getClassName());
		assertEquals("s02", ((MusicInfo) song.getSerializableExtra("model")).getUuid());
		assertEquals(-1, detail.startItem);
	}

	@Test
	public void likeShareAndCommentOfAMenu() throws Exception {
		MusicMenuActivity menus = openTab();
		MusicMenuDetailActivity detail = openFirstMenu(menus);
		detail.loveLayout.performClick();
		assertNotNull("the login dialog", ShadowDialog.getLatestDialog().findViewById(R.id.getRandom));

		AppTestSupport.logIn(detail, server, "13800000001");
		detail.loveLayout.performClick();
		waitFor("the like", () -> "9".equals(detail.loveCountView.getText().toString()));
		waitFor("the list's count", () -> menus.menuList.get(0).getLikecount() == 9);
		detail.loveLayout.performClick();
		waitFor("the second like refused", () -> "您已经喜欢过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("9", detail.loveCountView.getText().toString());
		// Sharing asks the server whether the user is still signed in, then offers the platforms.
		detail.shareLayout.performClick();
		waitFor("the share dialog", () -> detail.shareLayout.isClickable());
		assertEquals("分享歌曲 “上班路上” 至",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

		detail.findViewById(R.id.text2).performClick();
		detail.commentContent.performClick();
		CommentSubmitActivity write = Robolectric.buildActivity(CommentSubmitActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		write.commentEdit.setText("好歌单");
		write.findViewById(R.id.submit).performClick();
		waitFor("the comment sent", write::isFinishing);
		detail.onActivityResult(165, Activity.RESULT_OK, shadowOf(write).getResultIntent());
		waitFor("the comment listed", () -> detail.comments.size() == 1);
		assertEquals("好歌单", detail.comments.get(0).getContent());
	}
}

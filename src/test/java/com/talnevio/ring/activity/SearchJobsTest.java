package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.startLocal;
import static com.talnevio.ring.AppTestSupport.uuids;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.db.SearchTextPrefresh;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.player.PlaybackState;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Searching ringtones: from the home title bar to the result list, its pages, history and refusals. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchJobsTest extends ServerTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** The search screen as the home title bar opens it, its banners and groups loaded. */
	private SearchActivity openSearch() throws Exception {
		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		tabs.findViewById(R.id.searchButton).performClick();
		Intent intent = shadowOf((Activity) tabs).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		waitFor("groups and banners", () -> search.ringGroups.size() > 0 && search.banners.size() > 0);
		return search;
	}

	/** Types a keyword and presses Enter; returns the result screen started, its first page loaded. */
	private SearchListActivity search(SearchActivity search, String keyword) throws Exception {
		search.searchEdit.setText(keyword);
		search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertNull("one result screen a press", shadowOf(search).getNextStartedActivity());
		assertEquals(keyword, intent.getStringExtra("content"));
		SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
		waitFor("the first page", () -> list.progressView.getVisibility() == View.GONE);
		return list;
	}

	@Test
	public void keywordFromHomeFindsOnlyTheMatchingSongs() throws Exception {
		SearchActivity search = openSearch();
		assertEquals(View.VISIBLE, search.searchGrid.getVisibility());
		assertEquals("冬日暖阳", search.bannerTexts[0].getText().toString());
		// The second banner is a menu; a hot group lists only its songs.
		((View) search.bannerImages[1].getParent().getParent()).performClick();
		Intent banner = shadowOf(search).getNextStartedActivity();
		assertEquals(MusicMenuDetailActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("c01", ((MusicMenuModel) banner.getSerializableExtra("data")).getUuid());
		// The third is a magazine; the three banners share one picture, and each shows it.
		((View) search.bannerImages[2].getParent().getParent()).performClick();
		banner = shadowOf(search).getNextStartedActivity();
		assertEquals("m02", ((MusicCollection) banner.getSerializableExtra("magazine")).getUuid());
		waitFor("the banner pictures",
				() -> Arrays.stream(search.bannerImages).allMatch(v -> v.getDrawable() instanceof TransitionDrawable));
		search.searchGrid.performItemClick(null, 3, 0);
		SearchListActivity group = Robolectric.buildActivity(SearchListActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		waitFor("the group's songs", () -> group.progressView.getVisibility() == View.GONE);
		assertEquals(List.of("s05", "s07", "s04", "s11"), uuids(group.musicList, MusicInfo::getUuid));

		SearchListActivity list = search(search, "林晓");
		assertEquals(List.of("s01", "s06"), uuids(list.musicList, MusicInfo::getUuid));
		assertEquals(View.VISIBLE, list.succesView.getVisibility());
		assertTrue(list.countText.getText().toString().contains("共有 2 条"));
		assertEquals(2, list.adapter.getCount());

		// A row plays its song and opens its details, as on the home tab.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		View row = list.adapter.getView(0, null, list.succesListView);
		row.findViewById(R.id.playerBtn).performClick();
		waitFor("the song plays", () -> PlaybackState.getPlayer(list).isPlaying());
		row.findViewById(R.id.more).performClick();
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(MusicDetailActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("s01", ((MusicInfo) details.getSerializableExtra("model")).getUuid());
	}

	@Test
	public void nextPageIsAddedUntilNoneIsLeft() throws Exception {
		// Eleven more songs named 晨光, so the keyword fills more than one page of ten.
		server.stop();
		server = startLocal(temp.newFolder("data"), catalog -> {
			JsonArray songs = catalog.getAsJsonArray("songs");
			for (int i = 1; i <= 11; i++) {
				JsonObject song = songs.get(0).getAsJsonObject().deepCopy();
				song.addProperty("uuid", "x" + i);
				song.addProperty("musicName", "晨光" + i);
				songs.add(song);
			}
		});

		SearchListActivity list = search(openSearch(), "晨光");
		assertEquals(10, list.musicList.size());
		list.onPullUpToRefresh2(list.succesPullList);
		waitFor("the second page", () -> list.musicList.size() == 12);
		assertEquals(2, list.pageNumber);
		list.onPullUpToRefresh2(list.succesPullList);
		waitFor("the empty third page", () -> "下面没有了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, list.musicList.size());
		assertEquals(2, list.pageNumber);

		// A next page that fails leaves the results shown.
		server.stop();
		list.onPullUpToRefresh2(list.succesPullList);
		waitFor("the failed page", () -> list.pageNumber == 2);
		assertEquals(View.VISIBLE, list.succesView.getVisibility());
		assertEquals(View.GONE, list.noneView.getVisibility());
	}

	@Test
	public void keywordWithoutMatchShowsTheEmptyView() throws Exception {
		SearchListActivity list = search(openSearch(), "没有这首歌");
		assertEquals(View.VISIBLE, list.noneView.getVisibility());
		assertEquals(View.GONE, list.succesView.getVisibility());
		assertTrue(list.noneText.getText().toString().contains("没有这首歌"));
	}

	@Test
	public void keywordIsKeptNewestFirstAndAHistoryItemSearchesAgain() throws Exception {
		SearchActivity search = openSearch();
		search(search, "晨光");
		search(search, "周远");
		assertEquals(List.of("周远", "晨光"), new SearchTextPrefresh(RuntimeEnvironment.getApplication()).search());

		// Typing shows the history that starts with the text; tapping it searches again.
		SearchListActivity list = search(search, "雨后");
		list.searchEdit.setText("晨");
		waitFor("the suggestion", () -> list.searchEdit.getAdapter().getCount() == 1);
		ListView dropDown = new ListView(list);
		dropDown.setAdapter(list.searchEdit.getAdapter());
		list.searchEdit.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
		waitFor("the new results", () -> list.progressView.getVisibility() == View.GONE && list.canSearch);
		assertEquals(List.of("s01"), uuids(list.musicList, MusicInfo::getUuid));
	}

	@Test
	public void emptyKeywordSearchesNothing() throws Exception {
		SearchActivity search = openSearch();
		search.searchEdit.setText("  ");
		search.searchButton.performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}

package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.findVisible;
import static com.talnevio.ring.AppTestSupport.logIn;
import static com.talnevio.ring.AppTestSupport.row;
import static com.talnevio.ring.AppTestSupport.shown;
import static com.talnevio.ring.AppTestSupport.startLocal;
import static com.talnevio.ring.AppTestSupport.tapRow;
import static com.talnevio.ring.AppTestSupport.uuids;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.mobeta.android.dslv.DragSortListView;
import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.model.MagazineEditorBannerModel;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Tab 1: reading magazines, making and publishing one, and managing mine. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MagazineJobsTest extends ServerTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 100));
	}

	/** The launcher's tab host on the magazine tab, the official list loaded. */
	private MusicMagazineActivity magazineTab() throws Exception {
		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(1);
		MusicMagazineActivity tab = (MusicMagazineActivity) tabs.getCurrentActivity();
		waitFor("the official list", () -> tab.progressLayouts.get(0).getVisibility() == View.GONE);
		return tab;
	}

	@Test
	public void tabListsTheServersMagazines() throws Exception {
		MusicMagazineActivity tab = magazineTab();
		assertEquals(List.of("m03", "m02", "m01"), uuids(tab.collections.get(0), MusicCollection::getUuid));
		// The first row's texts lie over its picture, inside the row.
		View first = row(tab.pullDownViews.get(0).getRefreshableView(), 1);
		for (int id : new int[] { R.id.title, R.id.author, R.id.loveCount }) {
			assertTrue(((TextView) shown(first.findViewById(id))).length() > 0);
		}
		tab.findViewById(R.id.text2).performClick();
		waitFor("the users' list", () -> tab.collections.get(1).size() > 0);
		assertEquals(List.of("d02", "d01"), uuids(tab.collections.get(1), MusicCollection::getUuid));

		// The first row's link lists the users' magazines, most liked first.
		tab.adapters.get(1).getView(0, null, tab.pullDownViews.get(1).getRefreshableView())
				.findViewById(R.id.magazine_title_more).performClick();
		MagazineClassifyDetailsActivity classify = Robolectric.buildActivity(MagazineClassifyDetailsActivity.class,
				shadowOf(tab).getNextStartedActivity()).setup().get();
		waitFor("the class's magazines", () -> classify.musicCollections.size() > 0);
		assertEquals(List.of("d02", "d01"), uuids(classify.musicCollections, MusicCollection::getUuid));
		tapRow(classify.refreshListView.getRefreshableView(), classify.musicCollections.get(0));
		assertEquals("d02", opened(classify).getUuid());
	}

	/** Taps the row of item index of the tab's current list; returns the detail screen it starts, loaded. */
	private MagazineDetailActivity open(MusicMagazineActivity tab, int index) throws Exception {
		ListView list = tab.pullDownViews.get(tab.currentTab).getRefreshableView();
		tapRow(list, tab.collections.get(tab.currentTab).get(index));
		return detail(shadowOf(tab).getNextStartedActivity());
	}

	/** The magazine of the detail screen that activity started. */
	private static MusicCollection opened(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MagazineDetailActivity.class.getName(), intent.getComponent().getClassName());
		return (MusicCollection) intent.getSerializableExtra("magazine");
	}

	private MagazineDetailActivity detail(Intent intent) throws Exception {
		MagazineDetailActivity detail = Robolectric.buildActivity(MagazineDetailActivity.class, intent).setup().get();
		waitFor("the songs", () -> detail.progressViews.get(0).getVisibility() == View.GONE);
		return detail;
	}

	@Test
	public void magazineOpensWithItsSongsAndTheNextIssueOpens() throws Exception {
		MagazineDetailActivity detail = open(magazineTab(), 0);
		assertEquals("【节日快乐】", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals(2, detail.detailList.size());
		assertEquals("s07", detail.detailList.get(0).getMusicUUID());
		assertEquals(1, detail.bannerList.size());
		// It plays on its own: the first song (its recording is missing, so that is skipped).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(detail.playPosition == 0 && !detail.isRecord && PlaybackState.getPlayer(detail).isPlaying());
		assertNull(ShadowDialog.getLatestDialog());
		waitFor("the next issue", () -> detail.nextButton.getText().toString().equals("下一篇：【旅途】"));
		detail.nextButton.performClick();
		assertTrue(detail.isFinishing());
		MagazineDetailActivity next = detail(shadowOf(detail).getNextStartedActivity());
		assertEquals("s02", next.detailList.get(0).getMusicUUID());
	}

	/** Logs in, then taps "+" on the users' tab; returns the cover editor it starts. */
	private MagazineCoverEditorActivity coverEditor(String mobile) throws Exception {
		logIn(app, server, mobile);
		MusicMagazineActivity tab = magazineTab();
		tab.addMagazineButton.performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(MagazineCoverEditorActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MagazineCoverEditorActivity.class, intent).setup().get();
	}

	/** Picks a picture from the gallery, crops it as the cropper answers, and waits for its upload. */
	private void addCover(MagazineCoverEditorActivity cover) throws Exception {
		cover.gridAdapter.getView(cover.coverItems.size() - 1, null, new GridView(cover)).findViewById(R.id.cover)
				.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pictures).performClick();
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		File file = temp.newFile("cover.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent pick = shadowOf(cover).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent crop = shadowOf(cover).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(file), crop.getData());
		shadowOf(cover).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		shadowOf(Looper.getMainLooper()).idle();
		MagazineEditorBannerModel banner = (MagazineEditorBannerModel) cover.coverItems.get(cover.coverItems.size() - 2);
		waitFor("the cover's upload", () -> banner.getState() == 1);
	}

	/** Adds the phone's song, uploaded, with its story, through the music editor and the picker. */
	private void addSong(MagazineEditorActivity editor, String story) throws Exception {
		shown(editor.findViewById(R.id.add)).performClick();
		ShadowActivity.IntentForResult add = shadowOf(editor).getNextStartedActivityForResult();
		MagazineMusicEditorActivity music = Robolectric.buildActivity(MagazineMusicEditorActivity.class, add.intent).setup().get();
		music.findViewById(R.id.changeMusic).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(music).getNextStartedActivityForResult();
		MusicSelectorActivity selector = Robolectric.buildActivity(MusicSelectorActivity.class, choose.intent).setup().get();
		// The second time the picker shows its cached scan, half a second later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor("the phone's songs", () -> selector.musicModels.size() > 0);
		selector.adapter.getView(0, null, selector.listView).findViewById(R.id.set).performClick();
		shadowOf(music).receiveResult(choose.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		music.uploadButton.performClick();
		waitFor("the song's upload", () -> "上传成功".equals(music.uploadButton.getText().toString()));
		music.storyEdit.setText(story);
		music.findViewById(R.id.ok).performClick();
		assertTrue(music.isFinishing());
		shadowOf(editor).receiveResult(add.intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
	}

	@Test
	public void cancelledPhotoStartsNoCrop() throws Exception {
		MagazineCoverEditorActivity cover = coverEditor("13000000016");
		cover.gridAdapter.getView(cover.coverItems.size() - 1, null, new GridView(cover)).findViewById(R.id.cover)
				.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
		Intent camera = shadowOf(cover).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(cover).receiveResult(camera, Activity.RESULT_CANCELED, null);
		for (ShadowActivity.IntentForResult next; (next = shadowOf(cover).getNextStartedActivityForResult()) != null;) {
			assertNotEquals("com.android.camera.action.CROP", next.intent.getAction());
		}
	}

	@Test
	public void publishedMagazineAppearsInMineAndTheUsersList() throws Exception {
		Files.copy(new File("stubs/data/media/tone-a.wav").toPath(), new File(FileUtil.getPath(app), "晨光.mp3").toPath());
		MagazineCoverEditorActivity cover = coverEditor("13000000014");
		cover.titleEdit.setText("我的夏天");
		cover.titleSmallEdit.setText("夏天的歌");
		addCover(cover);
		cover.findViewById(R.id.ok).performClick();
		MagazineEditorActivity editor = Robolectric.buildActivity(MagazineEditorActivity.class,
				shadowOf(cover).getNextStartedActivity()).setup().get();
		addSong(editor, "先删掉的歌");
		addSong(editor, "海边听的歌");
		// Dragged to the top, then the other one deleted.
		((DragSortListView) editor.findViewById(R.id.listView)).moveItem(1, 0);
		shown(row((DragSortListView) editor.findViewById(R.id.listView), 1).findViewById(R.id.delete)).performClick();
		assertEquals(1, editor.listAdapter.getCount());
		assertEquals("海边听的歌", editor.magazine.getDetails().get(0).getDes());
		assertEquals("晨光", editor.magazine.getDetails().get(0).getMusicName());

		shown(editor.findViewById(R.id.preview)).performClick();
		MagazineDetailActivity preview = detail(shadowOf(editor).getNextStartedActivity());
		assertEquals("海边听的歌", preview.detailList.get(0).getDes());

		shown(editor.okButton).performClick();
		waitFor("published", () -> editor.isFinishing());
		assertEquals("恭喜您，杂志发布成功啦，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
		assertTrue(cover.isFinishing());

		// Mine, from the user tab.
		MyMagazineActivity mine = myMagazines();
		assertEquals(1, mine.magazines.size());
		assertEquals("我的夏天", mine.magazines.get(0).getTitle());
		tapRow(mine.pullRefreshView.getRefreshableView(), mine.magazines.get(0));
		assertEquals("我的夏天", opened(mine).getTitle());

		// The users' list, newest first, with the uploaded cover; it opens with the uploaded song.
		MusicMagazineActivity tab = magazineTab();
		tab.findViewById(R.id.text2).performClick();
		waitFor("the users' list", () -> tab.collections.get(1).size() > 0);
		assertEquals("我的夏天", tab.collections.get(1).get(0).getTitle());
		MagazineDetailActivity detail = open(tab, 0);
		assertEquals("晨光", detail.detailList.get(0).getMusicName());
		assertEquals("海边听的歌", detail.detailList.get(0).getDes());
		HttpURLConnection song = (HttpURLConnection) new URL(detail.detailList.get(0).getMusicUrl()).openConnection();
		assertEquals(new File("stubs/data/media/tone-a.wav").length(), song.getInputStream().readAllBytes().length);
		HttpURLConnection picture = (HttpURLConnection) new URL(tab.collections.get(1).get(0).getMainImg()).openConnection();
		assertEquals("image/jpeg", picture.getContentType());
	}

	@Test
	public void usersMagazineWithNoAuthorOrNicknameShowsAnonymous() throws Exception {
		server.stop();
		server = startLocal(temp.newFolder("data"), catalog -> {
			for (JsonElement m : catalog.getAsJsonArray("magazines")) {
				if ("d02".equals(m.getAsJsonObject().get("uuid").getAsString())) {
					m.getAsJsonObject().addProperty("nickname", "");
				}
			}
			for (JsonElement song : catalog.getAsJsonArray("songs")) {
				song.getAsJsonObject().addProperty("author", "");
			}
		});
		MusicMagazineActivity tab = magazineTab();
		tab.findViewById(R.id.text2).performClick();
		waitFor("the users' list", () -> tab.collections.get(1).size() > 0);
		assertEquals("d02", tab.collections.get(1).get(0).getUuid());
		MagazineDetailActivity detail = open(tab, 0);
		assertEquals("佚名", ((TextView) row(detail.detailListView, 0).findViewById(R.id.name)).getText().toString());
	}

	private static void assertRefused(View button, String toast) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void magazineMissingWhatTheCodeRequiresIsRefused() throws Exception {
		File music = new File(FileUtil.getPath(app));
		Files.copy(new File("stubs/data/media/tone-a.wav").toPath(), new File(music, "晨光.mp3").toPath());
		try (RandomAccessFile big = new RandomAccessFile(new File(music, "big.mp3"), "rw")) {
			big.setLength(5 * 1024 * 1024 + 1);
		}
		MagazineCoverEditorActivity cover = coverEditor("13000000015");
		View next = cover.findViewById(R.id.ok);
		assertRefused(next, "请输入杂志名称");
		cover.titleEdit.setText("一二三四五六七八九十一二三四五六");
		assertRefused(next, "杂志名称不能超过15字，请检查");
		cover.titleEdit.setText("我的夏天");
		assertRefused(next, "请输入杂志描述");
		cover.titleSmallEdit.setText("夏天的歌");
		assertRefused(next, "请至少选择一张封面图");
		assertNull(shadowOf(cover).getNextStartedActivity());

		addCover(cover);
		next.performClick();
		MagazineEditorActivity editor = Robolectric.buildActivity(MagazineEditorActivity.class,
				shadowOf(cover).getNextStartedActivity()).setup().get();
		assertRefused(editor.findViewById(R.id.preview), "您还未添加歌曲，无法预览");
		assertRefused(editor.okButton, "您还未给杂志添加歌曲，请添加至少一首歌曲");

		// A song needs a file of at most 5 MB, uploaded, and a story.
		editor.findViewById(R.id.add).performClick();
		MagazineMusicEditorActivity song = Robolectric.buildActivity(MagazineMusicEditorActivity.class,
				shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
		View save = song.findViewById(R.id.ok);
		assertRefused(save, "请添加歌曲");
		song.findViewById(R.id.changeMusic).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(song).getNextStartedActivityForResult();
		MusicSelectorActivity selector = Robolectric.buildActivity(MusicSelectorActivity.class, choose.intent).setup().get();
		waitFor("the phone's songs", () -> selector.musicModels.size() == 2);
		assertEquals("big.mp3", selector.musicModels.get(0).getName());
		assertRefused(selector.adapter.getView(0, null, selector.listView).findViewById(R.id.set), "文件不能大于5M");
		assertTrue(!selector.isFinishing());
		selector.adapter.getView(1, null, selector.listView).findViewById(R.id.set).performClick();
		shadowOf(song).receiveResult(choose.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		assertEquals("晨光.mp3", song.fileNameView.getText().toString());
		assertRefused(save, "您还未上传歌曲，请先上传");
		song.uploadButton.performClick();
		waitFor("the song's upload", () -> "上传成功".equals(song.uploadButton.getText().toString()));
		assertRefused(save, "请输入音乐故事");
		assertTrue(!song.isFinishing());
		// Offline, the song is not saved.
		song.storyEdit.setText("海边听的歌");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertRefused(save, "亲~ 您的网络好像有问题，请检查网络");
		assertTrue(!song.isFinishing());
	}

	/** My magazines, opened from the user tab and loaded. */
	private static MyMagazineActivity myMagazines() throws Exception {
		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(4);
		tabs.getCurrentActivity().findViewById(R.id.myMagazine).performClick();
		MyMagazineActivity mine = Robolectric.buildActivity(MyMagazineActivity.class,
				shadowOf(tabs.getCurrentActivity()).getNextStartedActivity()).setup().get();
		waitFor("my magazines", () -> mine.progressView.getVisibility() == View.GONE);
		return mine;
	}

	@Test
	public void deletingMyMagazineRemovesIt() throws Exception {
		logIn(app, server, "13800000001");
		MyMagazineActivity mine = myMagazines();
		assertEquals(List.of("d01"), uuids(mine.magazines, MusicCollection::getUuid));

		shown(findVisible(mine.pullRefreshView.getRefreshableView(), R.id.delete)).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor("deleted", () -> mine.magazines.isEmpty());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, mine.noResourcesView.getVisibility());
		MusicMagazineActivity tab = magazineTab();
		tab.findViewById(R.id.text2).performClick();
		waitFor("the users' list", () -> tab.collections.get(1).size() > 0);
		assertEquals(List.of("d02"), uuids(tab.collections.get(1), MusicCollection::getUuid));
	}
}

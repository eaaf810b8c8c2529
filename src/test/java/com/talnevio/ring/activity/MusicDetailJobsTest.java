package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.logIn;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A song's details from its row: comments, commenting, likes, sharing and the login gate. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MusicDetailJobsTest extends ServerTest {
	/** The details of the song found for 林晓 first (s01), opened from its row's "more". */
	private MusicDetailActivity openFromRow() throws Exception {
		Intent search = new Intent().putExtra("type", 0).putExtra("content", "林晓");
		SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, search).setup().get();
		waitFor("the songs", () -> list.musicList.size() > 0);
		list.adapter.getView(0, null, new FrameLayout(list)).findViewById(R.id.more).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(MusicDetailActivity.class.getName(), intent.getComponent().getClassName());
		MusicDetailActivity detail = Robolectric.buildActivity(MusicDetailActivity.class, intent).setup().get();
		waitFor("the comments", () -> detail.progressView.getVisibility() == View.GONE);
		return detail;
	}

	/** Logs in through the dialog on screen, with a number that needs no SIM. */
	private void logInThrough(Dialog login, String mobile) throws Exception {
		assertTrue(login.isShowing());
		((EditText) login.findViewById(R.id.phone)).setText(mobile);
		login.findViewById(R.id.getRandom).performClick();
		waitFor("the code", () -> ((TextView) login.findViewById(R.id.getRandom)).getText().toString().startsWith("已下发"));
		((EditText) login.findViewById(R.id.etRandom)).setText(server.smsCode(mobile));
		login.findViewById(R.id.ok).performClick();
	}

	@Test
	public void detailShowsTheServersCommentsPageByPage() throws Exception {
		MusicDetailActivity detail = openFromRow();
		assertEquals("s01", detail.musicInfo.getUuid());
		assertEquals("晨光", ((TextView) detail.findViewById(R.id.detail_name)).getText().toString());
		assertEquals(View.VISIBLE, detail.listViewParent.getVisibility());
		assertEquals("好听！", detail.comments.get(0).getContent());
		assertEquals("评论（1）", detail.commentCountText.getText().toString());
		assertEquals("1", detail.commentLikeCountText.getText().toString());

		// The next page is empty: the list stays, and the page number steps back.
		detail.onPullUpToRefresh2(detail.pullDownView);
		waitFor("the empty page", () -> "下面没有了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, detail.comments.size());
		assertEquals(0, detail.page);
	}

	@Test
	public void commentOfALoggedInUserShowsInTheListButAnEmptyOneIsRefused() throws Exception {
		logIn(RuntimeEnvironment.getApplication(), server, "13800000001");
		MusicDetailActivity detail = openFromRow();
		detail.commentContentView.performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		CommentSubmitActivity submit = Robolectric.buildActivity(CommentSubmitActivity.class, intent).setup().get();
		submit.commentEdit.setText("  ");
		submit.submitView.performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(submit.submitView.isEnabled());

		submit.commentEdit.setText("真好听");
		submit.likeLayout.performClick();
		submit.submitView.performClick();
		waitFor("the comment posted", submit::isFinishing);
		shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, shadowOf(submit).getResultIntent());
		waitFor("the new comment", () -> detail.comments.size() == 2);
		assertEquals("真好听", detail.comments.get(0).getContent());
		assertEquals("评论（2）", detail.commentCountText.getText().toString());
		assertEquals("2", detail.commentLikeCountText.getText().toString());
	}

	@Test
	public void likeWithoutLoginOpensTheLoginDialogAndGoesOnOnceLoggedIn() throws Exception {
		MusicDetailActivity detail = openFromRow();
		detail.loveLayout.performClick();
		logInThrough(ShadowDialog.getLatestDialog(), "13000000009");
		waitFor("the like after login", () -> "已加入喜欢列表".equals(ShadowToast.getTextOfLatestToast()));
		detail.loveLayout.performClick();
		waitFor("the second like refused", () -> "您已经喜欢过了".equals(ShadowToast.getTextOfLatestToast()));

		// A token the server no longer knows: the user is dropped and the login dialog opens again.
		UserHelper users = new UserHelper(detail);
		UserInfo user = users.queryUserInfo();
		user.setToken("expired");
		users.update(user);
		Dialog before = ShadowDialog.getLatestDialog();
		detail.loveLayout.performClick();
		waitFor("the expired login", () -> "您的登录状态已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(users.queryUserInfo());
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void menuLikeRaisesItsCountOnceAndTheListHearsIt() throws Exception {
		logIn(RuntimeEnvironment.getApplication(), server, "13800000001");
		MusicMenuActivity menus = Robolectric.buildActivity(MusicMenuActivity.class).create().get();
		waitFor("the menus", () -> menus.menuList.size() > 0);
		int likes = menus.menuList.get(0).getLikecount();
		new MenuItemClickListener(menus).onItemClick(null, null, 0, 0);
		Intent intent = shadowOf(menus).getNextStartedActivity();
		MusicMenuDetailActivity detail = Robolectric.buildActivity(MusicMenuDetailActivity.class, intent).setup().get();
		detail.loveLayout.performClick();
		waitFor("liked", () -> "已加入喜欢列表".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(likes + 1), detail.loveCountView.getText().toString());
		assertEquals(likes + 1, menus.menuList.get(0).getLikecount());

		detail.loveLayout.performClick();
		waitFor("liked again", () -> "您已经喜欢过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(likes + 1), detail.loveCountView.getText().toString());
		assertEquals(likes + 1, menus.menuList.get(0).getLikecount());
	}

	@Test
	public void shareOpensTheDialogWithTheSongsLink() throws Exception {
		logIn(RuntimeEnvironment.getApplication(), server, "13800000001");
		MusicDetailActivity detail = openFromRow();
		detail.shareButton.performClick();
		waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("分享歌曲 “晨光” 至", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		assertTrue(detail.shareButton.isClickable());

		dialog.findViewById(R.id.shareWechat).performClick();
		String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
		assertTrue(shared, shared.contains("url=http://iface.app.example/service/music/share/s01"));
		assertTrue(shared, shared.contains("text=小明："));
	}
}

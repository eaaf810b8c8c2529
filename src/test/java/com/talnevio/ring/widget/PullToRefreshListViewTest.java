package com.talnevio.ring.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A pull-to-refresh list of a few rows: pulling down at the top asks to refresh, pulling up at the
 * bottom asks for the next page, each only where the mode allows, and a scroll that ends at the
 * last row tells the last-item listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView pullList;
	private final Listener listener = new Listener();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pullList = new PullToRefreshListView(activity, null);
		pullList.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new String[] { "one", "two", "three" }));
		pullList.setOnRefreshListener2(listener);
		pullList.setOnLastItemVisibleListener(listener);
		activity.setContentView(pullList, new FrameLayout.LayoutParams(480, 800));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void drag(int fromY, int toY) {
		long time = SystemClock.uptimeMillis();
		pullList.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			int y = fromY + (toY - fromY) * i / 10;
			pullList.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, 200, y, 0));
		}
		// The finger rests before it lifts, so nothing flings.
		pullList.dispatchTouchEvent(MotionEvent.obtain(time, time + 1200, MotionEvent.ACTION_MOVE, 200, toY, 0));
		pullList.dispatchTouchEvent(MotionEvent.obtain(time, time + 1240, MotionEvent.ACTION_UP, 200, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void pullingAtEitherEndAsksForData() {
		drag(100, 500);
		assertEquals(1, listener.down);
		assertEquals("正在刷新…", pullList.headerLayout.getText().toString());
		pullList.onRefreshComplete();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, pullList.getScrollY());

		drag(600, 200);
		assertEquals(1, listener.up);
		pullList.onRefreshComplete();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		drag(100, 130);
		assertEquals("a short pull only springs back", 1, listener.down);
		assertEquals(0, pullList.getScrollY());
	}

	@Test
	public void theModeLimitsThePull() {
		pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		drag(600, 200);
		assertEquals(0, listener.up);

		pullList.setMode(PullToRefreshBase.Mode.DISABLED);
		drag(100, 500);
		assertEquals(0, listener.down);
	}

	@Test
	public void aScrollEndingAtTheLastRowTellsTheListener() {
		String[] rows = new String[60];
		java.util.Arrays.fill(rows, "row");
		pullList.getRefreshableView().setAdapter(new ArrayAdapter<String>(pullList.getContext(),
				android.R.layout.simple_list_item_1, rows));
		shadowOf(Looper.getMainLooper()).idle();
		pullList.setMode(PullToRefreshBase.Mode.DISABLED);

		drag(600, 200);
		assertEquals("the scroll stopped halfway", 0, listener.lastItem);
		for (int i = 0; i < 10 && listener.lastItem == 0; i++) {
			drag(700, 100);
		}
		assertEquals(1, listener.lastItem);
		assertEquals("the header row and 60 rows", 60, pullList.getRefreshableView().getLastVisiblePosition());
	}

	static class Listener implements PullToRefreshBase.OnRefreshListener2<ListView>,
			PullToRefreshBase.OnLastItemVisibleListener {
		int down, up, lastItem;

		@Override
		public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
			down++;
		}

		@Override
		public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
			up++;
		}

		@Override
		public void onLastItemVisible() {
			lastItem++;
		}
	}
}

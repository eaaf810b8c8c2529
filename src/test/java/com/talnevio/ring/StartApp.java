package com.talnevio.ring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.talnevio.ring.server.RingServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): runs the app under Robolectric from the manifest's launcher, with
 * the server replacement on 127.0.0.1, follows each screen it starts until the home tabs, and
 * prints what each screen shows. Not in the suite (its name matches no Surefire pattern):
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		RingServer server = RingServer.startLocal();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			long deadline = System.currentTimeMillis() + 30000;
			while (intent != null && System.currentTimeMillis() < deadline) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				Activity a = Robolectric.buildActivity(cls, intent).setup().get();
				intent = null;
				while (intent == null && System.currentTimeMillis() < deadline) {
					shadowOf(Looper.getMainLooper()).idle();
					intent = shadowOf(a).getNextStartedActivity();
					View enter = AppTestSupport.findVisible(a.getWindow().getDecorView(), R.id.enter);
					if (intent == null && enter != null) {
						// the guide's last page waits for a tap on its button
						enter.performClick();
					} else if (intent == null) {
						Thread.sleep(100);
					}
				}
				StringBuilder out = new StringBuilder("== " + cls.getName() + "\n");
				dump(a.getWindow().getDecorView(), 0, out);
				System.out.print(out);
				if (cls.getSimpleName().equals("TabLayoutActivity")) {
					break;
				}
				if (intent != null && intent.getComponent() == null) {
					intent.setComponent(intent.resolveActivity(app.getPackageManager()));
				}
			}
		} finally {
			server.stop();
		}
	}

	private static void dump(View v, int depth, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append("  ".repeat(depth)).append(label(v)).append(": ").append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), depth + 1, out);
			}
		}
	}

	private static String label(View v) {
		String s = v.getClass().getSimpleName();
		try {
			if (v.getId() != View.NO_ID) {
				s += "#" + v.getResources().getResourceEntryName(v.getId());
			}
		} catch (Resources.NotFoundException e) {
			// an id made in code
		}
		return s;
	}
}

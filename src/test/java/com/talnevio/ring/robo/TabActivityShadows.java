package com.talnevio.ring.robo;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets the real TabActivity / TabHost / LocalActivityManager run under Robolectric, so that
 * TabLayoutActivity's tabs (activities) start. Registered in robolectric.properties. A shadow with
 * no @Implementation replaces Robolectric's own, which fakes this API.
 */
public final class TabActivityShadows {
  private TabActivityShadows() {}

  /** getParent(): the real mParent, set for a tab's child activity. */
  @Implements(Activity.class)
  public static class ActivityShadow extends ShadowActivity {
    @Implementation
    @Override
    protected Activity getParent() {
      Activity p = ReflectionHelpers.getField(realActivity, "mParent");
      return p != null ? p : super.getParent();
    }
  }

  @Implements(ActivityGroup.class)
  public static class ActivityGroupShadow extends ActivityShadow {}

  @Implements(TabActivity.class)
  public static class TabActivityShadow extends ActivityGroupShadow {}

  @Implements(TabHost.class)
  public static class TabHostShadow extends ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class TabSpecShadow {}

  /** Asked with ActivityThread's system context, null under Robolectric. */
  @Implements(
      className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
      isInAndroidSdk = false)
  public static class SdkSandboxActivityAuthorityShadow {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
      return false;
    }
  }
}

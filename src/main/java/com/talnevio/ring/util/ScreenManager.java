package com.talnevio.ring.util;

import com.talnevio.ring.activity.ActivityStack;

/** The activity registry under the name some screens use; all of it is {@link ActivityStack}. */
public class ScreenManager extends ActivityStack {
}

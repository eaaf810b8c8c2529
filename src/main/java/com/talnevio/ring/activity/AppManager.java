package com.talnevio.ring.activity;

/** The activity registry under the name some screens use; all of it is {@link ActivityStack}. */
public class AppManager extends ActivityStack {
}

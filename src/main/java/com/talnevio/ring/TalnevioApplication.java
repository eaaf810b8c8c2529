package com.talnevio.ring;

import android.app.Application;

/** The app's Application (named in the manifest); tabChanged is set when the user switches tabs. */
public class TalnevioApplication extends Application {
	public boolean tabChanged;
}

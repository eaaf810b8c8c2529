package com.talnevio.ring;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.talnevio.ring.activity.ActivityStack;
import com.talnevio.ring.http.HttpClient2;

/**
 * Base of the app's screens: registers a screen in the app-wide {@link ActivityStack} (under each
 * name the screens call) and hands them the shared registry, JSON and http helpers.
 */
public class BaseActivity extends Activity {
	/** The one activity registry, under the names the screens use. */
	public ActivityStack activityStack = new ActivityStack();
	public ActivityStack activityManager = activityStack;
	public ActivityStack appManager = activityStack;

	/** JSON helpers. */
	public Gson jsonParser = new Gson();
	public Gson jsonMapper = jsonParser;
	public Gson gson = new Gson();
	public Gson jsonUtil = gson;

	/** The http client (all its request methods are static), under the names the screens use. */
	public static HttpClient2 httpClient = new HttpClient2();
	public static HttpClient2 httpHelper = httpClient;
	public static HttpClient2 HttpHelper = httpClient;
	public static HttpClient2 HttpUtil = httpClient;

	public void registerActivity(Activity activity) {
		ActivityStack.pushActivity(activity);
	}

	public void addActivity(Activity activity) {
		registerActivity(activity);
	}

	public void initActivity(Activity activity) {
		registerActivity(activity);
	}

	public void setupBase(Activity activity) {
		registerActivity(activity);
	}

	public void init(Activity activity) {
		registerActivity(activity);
	}

	public void pushActivity(Activity activity) {
		registerActivity(activity);
	}

	public void longToActivity(Intent intent) {
		startActivity(intent);
	}
}

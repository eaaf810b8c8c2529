/*
 * Shows a swipeable guide of four full-screen images. onCreate fills guideImages and imageLoader
 * before it calls initGuide, because initGuide builds one page per image through addGuidePage and
 * then binds the page list to the ViewPager through a ViewPagerAdapter. Only the last page keeps
 * its enter button, which is wired to GuideStartListener. The button width is 60 percent of the
 * first value returned by PhoneMsgUtil.getDPI. The activity is registered with ActivityStack for
 * its lifetime and reports pause and resume to MobclickAgent.
 */
package com.talnevio.ring.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.ViewPagerAdapter;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppGuideActivity extends BaseActivity {
	private LayoutInflater inflater;
	private List<View> guideViews;
	private ViewPager guidePager;
	private ViewPagerAdapter guideAdapter;
	private int[] guideImages;
	private ImageUtilForNative imageLoader;

	private void initGuide() {
		guideViews = new ArrayList<View>();
		// The pages are built before guidePager is assigned, so addGuidePage's inflate call gets a
		// null root and returns the inflated page itself; assigning the pager first would make
		// inflate attach the page to the pager and return the pager.
		for (int i = 0; i < guideImages.length; i++) {
			addGuidePage(i);
		}
		guidePager = (ViewPager) findViewById(R.id.guidePager);
		guidePager.setCurrentItem(0);
		// With four images the limit is 4, so every page stays alive and none is rebuilt while
		// swiping.
		guidePager.setOffscreenPageLimit(guideImages.length);
		guideAdapter = new ViewPagerAdapter(guideViews);
		guidePager.setAdapter(guideAdapter);
	}

	private void addGuidePage(int index) {
		View guideView = (View) inflater.inflate(R.layout.app_guide_view,
				guidePager);
		TextView enter = (TextView) guideView.findViewById(R.id.enter);
		
		PhoneMsgUtil util = new PhoneMsgUtil(this);
		int[] dpi = util.getDPI();
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) enter.getLayoutParams();
		// Takes 60 percent of the first getDPI value, truncated: 1080 gives 648.
		lp.width = (int) (0.6 * dpi[0]);
		
		enter.setLayoutParams(lp);
		
		imageLoader.displayFromResource((ImageView) guideView.findViewById(R.id.img), guideImages[index]);
		// With four images only index 3 keeps the button; the other pages hide it entirely.
		if (index != guideImages.length - 1) {
			enter.setVisibility(View.GONE);
		} else {
			enter.setOnClickListener(new GuideStartListener(this));
		}
		guideViews.add(guideView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_guide);
		registerActivity(this);
		inflater = LayoutInflater.from(this);
		guideImages = new int[] { R.drawable.app_guide_01,
				R.drawable.app_guide_02, R.drawable.app_guide_03,
				R.drawable.app_guide_04 };
		imageLoader = new ImageUtilForNative(this);
		initGuide();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
	}
}

/*
 * Shows a DIY usage guide in a ViewPager, one page per entry of guideDrawables, which onCreate
 * fills with a single drawable. initPages inflates a view per drawable through addGuideView, then
 * binds the views to the pager through ViewPagerAdapter. The "canExit" extra decides whether keys
 * work and whether the last page's button reads "关 闭".
 */
package com.talnevio.ring.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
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

/**
 * DIY金曲页面使用说明
 *
 */
public class DiyGuideActivity extends BaseActivity {

	 private LayoutInflater layoutInflater;
	 private List<View> guideViews; 
	 private int[] guideDrawables;
	
	private ViewPager guidePager;   
	private ViewPagerAdapter guidePagerAdapter;
	
    private ImageUtilForNative imageLoader;
    
    /**
     * From the "canExit" extra; false makes onKeyDown swallow every key.
     */
    boolean canExit = false;
    
    /**
     * 初始化引导页
     */
    private void initPages(){
        //实例化界面
    	guideViews = new ArrayList<View>();
    	for(int i = 0; i < guideDrawables.length; i++) {
    		addGuideView(i);
    	}
    	
    	guidePager = (ViewPager)findViewById(R.id.guidePager);
    	guidePager.setCurrentItem(0);
    	// The limit equals the page count, so every page stays loaded.
    	guidePager.setOffscreenPageLimit(guideDrawables.length);
        //引导页界面页面adapter
    	guidePagerAdapter = new ViewPagerAdapter(guideViews);
        //将引导页加载到Adapter中  
    	guidePager.setAdapter(guidePagerAdapter);
    	
    	guidePager.setCurrentItem(0);
    }
     
    
    private void addGuideView(int i) {
    	View view = layoutInflater.inflate(R.layout.diy_guide_view, guidePager);
    	TextView enterText = (TextView)view.findViewById(R.id.enter);
    	
		int[] dpi = new PhoneMsgUtil(DiyGuideActivity.this).getDPI();
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) enterText
				.getLayoutParams();
		// The button is 60% of the first value from getDPI; for 1080 that gives 648.
		params.width = (int) (dpi[0] * 0.6);
		enterText.setLayoutParams(params);
		
    	ImageView guideImageView = (ImageView)view.findViewById(R.id.img);
    	imageLoader.displayFromResource(guideImageView, guideDrawables[i]);
    	
    	// Only the last page keeps the button and its close listener; with one drawable that is
    	// page 0.
    	if(i != guideDrawables.length - 1) {
    		enterText.setVisibility(View.GONE);
    	}else {
    		if(canExit) {
    			enterText.setText("关 闭");
    		}
    		enterText.setOnClickListener(new GuideCloseClickListener(
    				DiyGuideActivity.this));
    	}
		
    	guideViews.add(view);
    }
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_guide);
		
		canExit = getIntent().getBooleanExtra("canExit", false);
		addActivity(this);
		
		layoutInflater = LayoutInflater.from(this);
		guideDrawables = new int[]{R.drawable.diy_guide_01};
		imageLoader = new ImageUtilForNative(this);
		initPages();
		

	}
	
	@Override
	protected void onDestroy() {
		// 移除当前activity
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
	
	/**
	 * 不可退出时禁用按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, Back included, when canExit is false.
		return canExit ? super.onKeyDown(keyCode, event) : true;
	}

	/**
	 * 友盟数据分析
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 友盟数据分析
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

/*
 * Lets the user pick one of eight collection categories. onCreate binds a layout to each fixed
 * view ID and collects the layouts in the same order. Tapping one returns that layout's tag as the
 * "typeId" extra with RESULT_OK and then finishes.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MusicCollectionsTypeActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * 彩铃简报的分类View ID组
	 */
	private int[] typeViewIds = {R.id.text0, R.id.text1, R.id.text2, R.id.text3,
		R.id.text4, R.id.text5, R.id.text6, R.id.text7};

	private List<LinearLayout> typeLayouts; //分类Layout组
	
	@Override
	public void onClick(View v) {
		// Matches the tapped view's ID to its index, then returns the tag of the layout at that
		// index, converted with toString.
		for (int i = 0; i < typeViewIds.length; i++) {
			if (typeViewIds[i] == v.getId()) {
				Intent intent = new Intent();
				intent.putExtra("typeId", typeLayouts.get(i).getTag().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_music_collections_type);

		initActivity(this);
				
		((TextView) findViewById(R.id.titleText)).setText("选择分类");
		findViewById(R.id.backButton).setOnClickListener(new TypeActivityBackClickListener(this));

		findViewById(R.id.searchButton).setVisibility(View.GONE);
		
		typeLayouts = new ArrayList<LinearLayout>();
		
		// Built in the order of typeViewIds, so index i refers to the same category in both
		// arrays.
		for (int i = 0; i < typeViewIds.length; i++) {
			LinearLayout layout = (LinearLayout) findViewById(typeViewIds[i]);
			layout.setOnClickListener(this);
			typeLayouts.add(layout);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removes this activity from AppManager before the superclass teardown.
		AppManager.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(MusicCollectionsTypeActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(MusicCollectionsTypeActivity.this);
	}
}

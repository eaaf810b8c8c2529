/*
 * Lets the user pick one of eight categories and returns it to the caller. Tapping a category ends
 * the screen with RESULT_OK and a "typeId" extra holding that layout's tag as a string. tabIds and
 * tabList share one order, so index i links a clicked id to its view and tag.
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

/**
 * 歌单类别选择界面
 */
public class MusicMenuTypeActivity extends BaseActivity implements View.OnClickListener{

	/** 页面遍历控件 */
	private List<LinearLayout> tabList;
	
	/** 保存在xml布局文件里的元素id */
	private int []tabIds = new int[]{
			R.id.text0,R.id.text1,R.id.text2,R.id.text3,R.id.text4,R.id.text5,R.id.text6,R.id.text7,
	};
	
	/**
	 * Compares the clicked id with each stored id and returns the matching view's tag as the
	 * result.
	 */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabIds.length; i++) {
			if(tabIds[i] == v.getId()){
				Intent intent = new Intent();
				intent.putExtra("typeId", tabList.get(i).getTag().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	/**
	 * Looks up each id in tabIds order, so tabList.get(i) is the view for tabIds[i]; the search
	 * button is hidden on this screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_menu_type);
		addActivity(this);	
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("选择分类");
		findViewById(R.id.backButton).setOnClickListener(new MusicMenuTypeBackListener(this));
		findViewById(R.id.searchButton).setVisibility(View.GONE);
		//生成监听事件
		tabList = new ArrayList<LinearLayout>();
		for (int i = 0; i < tabIds.length; i++) {
			LinearLayout tab = (LinearLayout) findViewById(tabIds[i]);
			tab.setOnClickListener(this);
			tabList.add(tab);
		}
	}

	@Override
	protected void onDestroy() {
		AppManager.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 友盟统计
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 友盟统计
	}
	
}

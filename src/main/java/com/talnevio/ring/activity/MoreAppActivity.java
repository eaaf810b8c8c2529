/*
 * Shows a list of other apps fetched from one app-wall endpoint. onCreate sets up the title bar, a
 * spinning progress image, a retry button for the no-resources view and an empty list bound to
 * MoreAppAdapter, then calls loadApps. The response goes to MoreAppDataCallback. The retry
 * listener, item listener and MoreAppHandler each receive this activity so they can reach its
 * views and fields.
 */
package com.talnevio.ring.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MoreAppAdapter;
import com.talnevio.ring.model.MoreAppModel;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreAppActivity extends BaseActivity {
	
	List<MoreAppModel> appList;
	MoreAppAdapter appAdapter;
    private ListView listView;
	
    LinearLayout noResourcesFound,progressView,listViewParent;
    ImageView progressImage;
    Animation progressAnimation;
    
  	MoreAppHandler handler;

    /**
     * Sends one request with no parameters. The callback holds this activity, so every call,
     * including one started by the retry listener, reports back into the same fields.
     */
    final void loadApps() {
        HttpClient2.request("http://iface.app.example/iface/appwall",
                new MoreAppDataCallback(this));
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        initActivity(this);
        
        findViewById(R.id.backButton).setOnClickListener(
                new MoreAppBackClickListener(this));
        
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("更多精彩");
        findViewById(R.id.searchButton).setVisibility(View.GONE);
        
        //初始化
        handler=new MoreAppHandler(this);
        progressAnimation = AnimationUtils.loadAnimation(this,
                R.anim.progress_rotate);
        listViewParent = (LinearLayout) findViewById(R.id.listViewParent);
        listViewParent.setBackgroundColor(Color.parseColor("#EFEFEF"));
        noResourcesFound = (LinearLayout) findViewById(R.id.noResourcesFound);
        progressImage = (ImageView) findViewById(R.id.progress_img);
        // The spinner starts at once because the first load begins at the end of onCreate.
        progressImage.startAnimation(progressAnimation);
        progressView = (LinearLayout) findViewById(R.id.progressView);
        findViewById(R.id.nrf_refresh).setOnClickListener(
                new MoreAppRetryClickListener(this));
        appList = new ArrayList<MoreAppModel>();
		appAdapter = new MoreAppAdapter(this,appList);
		this.listView = (ListView) findViewById(R.id.listView);
        listView.setSelector(R.drawable.list_item_press_1);
        listView.setDrawSelectorOnTop(true);
        listView.setAdapter(this.appAdapter);
        //set item click listener
        listView.setOnItemClickListener(new MoreAppItemClickListener(this));
        // The first load starts only after the list, its adapter and every state view are in
        // place.
        loadApps();
        
    }
	
    @Override
    protected void onDestroy() {
        // Removes this screen from the app's activity stack before the base teardown runs.
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }
	
	@Override
    protected void onPause() {

        // The analytics pause is reported before super.onPause, and the resume after
        // super.onResume, so the recorded session covers the time the screen is in the foreground.
        MobclickAgent.onPause(this);

        super.onPause();
    }
	
	@Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
    }
}

/*
 * Shows a paged list of magazine collections fetched from the server, with pull-to-refresh at both
 * ends. `onCreate` builds the views, starts the first request through `loadPage`, and registers
 * two broadcast receivers that `onDestroy` unregisters. Pulling down resets `pageIndex` to 0 and
 * pulling up advances it; both then call `loadPage` again. `refreshMode` records which pull
 * started the request, and the adapter shares the `musicCollections` list, so the request callback
 * can see which pull it is answering and update that list.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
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
import com.talnevio.ring.adapter.MagazineListAdapter;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshBase.OnRefreshListener2;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MagazineClassifyDetailsActivity extends BaseActivity implements OnRefreshListener2<ListView> {

    /**
     * Set to 2 by a pull-down and 1 by a pull-up just before `loadPage`; it keeps its default of 0
     * for the first load started from `onCreate`.
     */
    int refreshMode;

    LinearLayout listContainer;
    PullToRefreshListView refreshListView;
    LinearLayout progressLayout;
    LinearLayout noResultsLayout;
    MagazineClassifyHandler handler;

    /**
     * Zero-based page sent as the "page" parameter. Pull-down resets it to 0; each pull-up adds 1
     * before the request, so three pull-ups after the first load ask for page 3.
     */
    int pageIndex = 0;
    private Animation progressAnimation;
    MagazineListAdapter adapter;
    List<MusicCollection> musicCollections;
    private BroadcastReceiver addLoveReceiver;
    private BroadcastReceiver changeDataReceiver;

    /**
     * 注册广播
     */
    private void registerReceivers() {
        //增加喜欢和分享
        addLoveReceiver = new LoveChangedReceiver(this);
        // One receiver serves both the love action and the share action, so `LoveChangedReceiver`
        // must tell them apart by the intent action.
        IntentFilter addLoveFilter = new IntentFilter();
        addLoveFilter.addAction("com.talnevio.addMagazineLove");
        addLoveFilter.addAction("com.talnevio.addMagazineShare");
        registerReceiver(addLoveReceiver, addLoveFilter);

        changeDataReceiver = new SendLikeCountsReceiver(this);
        IntentFilter changeDataFilter = new IntentFilter();
        changeDataFilter.addAction("com.change.data");
        registerReceiver(changeDataReceiver, changeDataFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_classify_details);
        initActivity(this);
        ActivityStack.pushActivity(this);

        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(getIntent().getStringExtra("title"));

        findViewById(R.id.backButton).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.searchButton).setVisibility(View.GONE);

        handler = new MagazineClassifyHandler(this);
        // The request starts before the list views and adapter below are looked up and assigned,
        // so anything its callback uses has to be in place by the time the response is handled.
        loadPage();

        progressAnimation = AnimationUtils.loadAnimation(this,
                R.anim.progress_rotate);

        listContainer = (LinearLayout) findViewById(R.id.listViewParent);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_down_view);
        noResultsLayout = (LinearLayout) findViewById(R.id.noResourcesFound);
        findViewById(R.id.nrf_refresh).setOnClickListener(new RetryClickListener(this));
        refreshListView.setOnRefreshListener2(this);
        // The list stays hidden and the spinning progress view stays visible until something else
        // switches them; nothing in this class shows the list again.
        listContainer.setVisibility(View.GONE);
        progressLayout = (LinearLayout) findViewById(R.id.progressView);
        progressLayout.setVisibility(View.VISIBLE);
        ImageView progressImg = (ImageView) findViewById(R.id.progress_img);
        progressImg.setAnimation(progressAnimation);

        ListView listView = refreshListView.getRefreshableView();
        // The adapter keeps this same list instance, so callers change `musicCollections` in place
        // and then notify the adapter instead of replacing the list.
        musicCollections = new ArrayList<MusicCollection>();
        adapter = new MagazineListAdapter(this, musicCollections);
        listView.setAdapter(adapter);
        // A ColorDrawable of color 0 is fully transparent, so rows show no visible divider.
        listView.setDivider(new ColorDrawable(0));
        listView.setSelector(R.drawable.list_item_press_1);
        listView.setDrawSelectorOnTop(true);
        listView.setOnItemClickListener(new MagazineItemClickListener(this));

        //注册广播
        registerReceivers();
    }

    /**
     * Sends the current `pageIndex` as the "page" query parameter; `MagazineDataCallback` gets
     * this activity so it can act on the result.
     */
    final void loadPage() {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(pageIndex));
        LogUtil.info("page=" + pageIndex);
        httpClient.get("http://iface.service.example/iface/diy/publicity/allT", params, new MagazineDataCallback(this));
    }

    /**
     * 停止播放
     */
    final void stopPlaying() {
        PlaybackState.getPlayer(this).stopPlay();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        // Both receivers are created in `registerReceivers` during `onCreate`, so they are
        // registered before they are unregistered here.
        unregisterReceiver(addLoveReceiver);
        unregisterReceiver(changeDataReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
        refreshMode = 2;
        // A pull-down always goes back to the first page, whatever page was reached before.
        pageIndex = 0;
        loadPage();
    }

    @Override
    public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
        refreshMode = 1;
        // The page number advances before the request is sent, so the new request asks for the
        // next page.
        pageIndex++;
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

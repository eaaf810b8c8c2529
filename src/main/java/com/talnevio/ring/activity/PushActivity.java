/*
 * Shows the push-message list and keeps it in step with the push service, which is sent
 * start-service intents on the "com.talnevio.pushService" action with a "getPushData" or
 * "updatePushData" extra. onCreate asks the service for its stored list; loadMessages fills the
 * shared messages list from JSON and posts a message to PushHandler, which refreshes the views,
 * marks every message read and sends the list back to the service. In batch mode, deleteSelected
 * removes the checked rows and sends the service a single update at the end, because removeMessage
 * skips its own update while batchMode is true.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.PushMessageAdapter;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.util.ScreenManager;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PushActivity extends BaseActivity {
    
    /**
     * Runs message work on the thread that created it (the main thread, since it is built in
     * onCreate) and holds the activity only weakly, so a queued message does not keep a destroyed
     * activity in memory.
     */
    static class PushHandler extends Handler{
        private WeakReference<PushActivity> activityRef;
        
        public PushHandler(PushActivity activity) {
            activityRef = new WeakReference<PushActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is empty once the activity has been collected, and the message is then
            // dropped.
            PushActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
            case NOTIFY_DATA_SET_CHANGED:
                // This text must keep the "消息记录：N 条" form, because removeMessage parses the number
                // back out of it.
                activity.messageCount.setText("消息记录：" + activity.messages.size() + " 条");
                activity.progressImage.setVisibility(View.GONE);
                activity.progressImage.clearAnimation();
                activity.progressTitle.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
                if (activity.messages.size() == 0) {
                    activity.listViewParent.setVisibility(View.GONE);
                    activity.noResourcesLayout.setVisibility(View.VISIBLE);
                } else {
                    // Scrolls to the last row; this branch is taken only when the list has at
                    // least one message, so the index is never -1.
                    activity.listView.setSelection(activity.messages.size()-1);
                    activity.noResourcesLayout.setVisibility(View.GONE);
                    activity.listViewParent.setVisibility(View.VISIBLE);
                }
                // Every loaded message is flagged read, and the whole list is then sent back so
                // the service stores those read flags.
                for (PushMessageModel m : activity.messages) {
                    m.setIsRead(true);
                }

                Intent intent3 = new Intent("com.talnevio.pushService");
                intent3.putExtra("updatePushData", true);
                intent3.putExtra("pushData", activity.jsonUtil.toJson(activity.messages));
                intent3.setPackage(activity.getPackageName());
                activity.startService(intent3);
                break;
            case DELETE_SUCCESS:
                activity.deleteSelected();
                break;
            }
        }
        

    }
    
    /**
     * Message codes for PushHandler; their only requirement is to differ from each other.
     */
    private static final int NOTIFY_DATA_SET_CHANGED = 100000;
    private static final int DELETE_SUCCESS = 100010;

    private ImageView progressImage;
    private TextView progressTitle;
    
    RelativeLayout titlePlayerParent;
    PlayButton titlePlayButton;
    TextView titleName;
    TextView titleAuthor;
    TextView titleText;
    private TextView messageCount;
    
    PushHandler handler;
    
    private Animation progressAnimation;
    
    private RelativeLayout listViewParent;
    private ListView listView;
    PushMessageAdapter adapter;
    private LinearLayout noResourcesLayout;
    
    private BroadcastReceiver pushReceiver;    
    /**
     * The same list instance is handed to the adapter, so clearing, filling or removing items here
     * changes the rows after the next notifyDataSetChanged.
     */
    List<PushMessageModel> messages;
    
    // 批量管理
    boolean batchMode = false;
    private TextView exitBatchManagement;
    LinearLayout batchManagementFunc;
    RelativeLayout batchManagementMenu;
    TextView batchManagement;
    TextView batchManagementSelectAll;
    private LinearLayout batchManagementDelete;
    private ImageView batchManagementIvDelete;
    private TextView batchManagementTvDelete;
    Animation menuTranslateIn1;
    private Animation menuTranslateOut1;
    private Animation menuTranslateIn2;
    private Animation menuTranslateOut2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        pushActivity(this);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("我的消息");

        ((TextView) findViewById(R.id.titleText2)).setText("我的消息");
        ((TextView) findViewById(R.id.tvBack)).setText("用户");
        findViewById(R.id.backButton).setOnClickListener(new PushBackListener(this));

        titlePlayerParent = (RelativeLayout)findViewById(R.id.titlePlayerParent);
        titlePlayButton = (PlayButton)findViewById(R.id.titleButtonPlay);
        titleName = (TextView)findViewById(R.id.titleName);
        titleAuthor = (TextView)findViewById(R.id.titleAuthor);
        titlePlayButton.setOnClickListener(new PlayButtonListener(this));        
        // The now-playing bar replaces the plain title for any play state other than 1 or -1;
        // states 3 and 4 also set the play button's look.
        if (PlayerManager.getInstance(PushActivity.this).getPlayState() != 1 && PlayerManager.getInstance(PushActivity.this).getPlayState() != -1) {
            titleText.setVisibility(View.GONE);
            titlePlayerParent.setVisibility(View.VISIBLE);
            String tmp1 = PlayerManager.getInstance(PushActivity.this).getMusicName();
            titleName.setText(ToolsUtil.isStringNullOrEmpty(tmp1) ? "未知歌曲" : tmp1);
            tmp1 = PlayerManager.getInstance(PushActivity.this).getAuthor();
            titleAuthor.setText(ToolsUtil.isStringNullOrEmpty(tmp1) ? "佚名" : tmp1);
            titlePlayButton.reset();
            switch (PlayerManager.getInstance(PushActivity.this).getPlayState()) {
            case 3:
                titlePlayButton.start();
                titlePlayButton.prepared();
                break;
            case 4:
                titlePlayButton.start();
                break;
            }
        }

        // The handler is created before the receiver is registered and before the service request,
        // because loadMessages posts to it.
        handler = new PushHandler(this);
        progressAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
        progressImage = (ImageView)findViewById(R.id.progress_img);
        progressTitle = (TextView)findViewById(R.id.progress_title);
        // The spinner stays visible until the NOTIFY_DATA_SET_CHANGED message hides it, even when
        // the loaded list is empty.
        progressImage.startAnimation(progressAnimation);
        progressImage.setVisibility(View.VISIBLE);
        progressTitle.setVisibility(View.VISIBLE);

        messages = new ArrayList<PushMessageModel>();
        adapter = new PushMessageAdapter(this, messages);
        listViewParent = (RelativeLayout) findViewById(R.id.listViewParent);
        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);

        menuTranslateIn1 = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_1);
        menuTranslateOut1 = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_1);
        menuTranslateIn2 = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_2);
        menuTranslateOut2 = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_2);
        
        noResourcesLayout = (LinearLayout)findViewById(R.id.noResourcesFound);
        findViewById(R.id.nrf_refresh).setVisibility(View.GONE);
        messageCount = (TextView)findViewById(R.id.messageCount);
        
        // 批量管理
        batchManagement = (TextView)findViewById(R.id.batchManagement);
        batchManagementFunc = (LinearLayout)findViewById(R.id.batchManagementFunc);
        exitBatchManagement = (TextView)findViewById(R.id.exitBatchManagement);
        exitBatchManagement.setOnClickListener(new ExitBatchClickListener(this));
        batchManagement.setOnClickListener(new BatchClickListener(this));
        findViewById(R.id.batchManagementCollection).setVisibility(View.GONE);
        batchManagementMenu = (RelativeLayout)findViewById(R.id.batchManagementMenu);
        batchManagementSelectAll = (TextView)findViewById(R.id.batchManagementSelectAll);
        batchManagementDelete = (LinearLayout)findViewById(R.id.batchManagementDelete);
        batchManagementIvDelete = (ImageView)findViewById(R.id.batchManagementIvDelete);
        batchManagementTvDelete = (TextView)findViewById(R.id.batchManagementTvDelete);        
        batchManagementSelectAll.setOnClickListener(new PushSelectAllListener(this));
        batchManagementDelete.setOnClickListener(new DeleteClickListener(this));

        // Registered here and unregistered in onDestroy, so the receiver's lifetime matches the
        // activity's.
        pushReceiver = new PushReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talnevio.receivePush");
        intentFilter.addAction("com.talnevio.menuCollectionChanged");
        intentFilter.addAction("com.talnevio.menuPraiseChanged");
        intentFilter.addAction("com.talnevio.startBuffering");
        intentFilter.addAction("com.talnevio.startPlaying");
        intentFilter.addAction("com.talnevio.stopPlaying");
        intentFilter.addAction("com.talnevio.updateProgress");
        intentFilter.addAction("com.talnevio.getPushData");
        registerReceiver(pushReceiver, intentFilter);
        
        // 获取原始消息列表
        Intent intent2 = new Intent("com.talnevio.pushService");
        // Asks the service for its stored list; the views are filled only after loadMessages runs,
        // not in onCreate.
        intent2.putExtra("getPushData", true);
        intent2.setPackage(getPackageName());
        startService(intent2);
    }
    
    /**
     * Replaces the contents of messages with the parsed JSON rather than appending, so a repeated
     * delivery does not duplicate rows.
     */
    void loadMessages(String json) {
        messages.clear();
        List<PushMessageModel> datas = null;
        try {
            Type type = new MessageListTypeToken(this).getType();
            // A JsonSyntaxException is swallowed, so malformed input leaves the list empty and the
            // empty-list view is shown.
            datas = jsonUtil.fromJson(json, type);
        } catch (com.google.gson.JsonSyntaxException e) {
        }
        if (datas != null) {
            messages.addAll(datas);
        }
        // View updates go through the handler even when this runs on the main thread, so they
        // happen on the handler's thread in one place.
        handler.sendEmptyMessage(NOTIFY_DATA_SET_CHANGED);
    }
    
    /**
     * Removes the message and lowers the shown count by one; outside batch mode it also stores the
     * shortened list through the service straight away.
     */
    public void removeMessage(PushMessageModel m) {
        messages.remove(m);
        // decrement the count shown as "消息记录：N 条"
        String[] temp1 = messageCount.getText().toString().split("：");
        // Example: "消息记录：5 条" split on the full-width colon gives "5 条", then "5" after the space,
        // so the text becomes "消息记录：4 条"; this needs the handler to have set the text first.
        String[] temp2 = temp1[1].split(" ");
        messageCount.setText("消息记录：" + (Integer.parseInt(temp2[0]) - 1) + " 条");
        // In batch mode, deleteSelected sends one update after all removals instead of one per
        // removed message.
        if (!batchMode) {
            Intent intent = new Intent("com.talnevio.pushService");
            intent.putExtra("updatePushData", true);
            intent.putExtra("pushData", jsonUtil.toJson(messages));
            intent.setPackage(getPackageName());
            startService(intent);
        }
    }
    
    /**
     * Enters selection mode: the bottom menu slides in and the adapter gets a fresh all-false
     * checked array sized to the current list.
     */
    public void enterBatchMode() {
        batchMode = true;
        // Only when getPlayingActivity returns 16 and the play state is 3 is the title play button
        // clicked before entering batch mode.
        if (16 == PlayerManager.getInstance(PushActivity.this).getPlayingActivity() && PlayerManager.getInstance(PushActivity.this).getPlayState() == 3) {
            titlePlayButton.performClick();
        }
        menuTranslateOut1.setAnimationListener(new HideAnimationListener(this));
        menuTranslateIn2.setAnimationListener(new ShowAnimationListener(this));
        batchManagement.setVisibility(View.GONE);
        batchManagement.startAnimation(menuTranslateOut1);
        batchManagementMenu.startAnimation(menuTranslateIn2);
        adapter.setEditMode(false);
        // The array length must equal messages.size(), because deleteSelected indexes messages
        // with these positions.
        adapter.setCheckedStates(new boolean[messages.size()]);
        adapter.setSelectionFlag(true);
        adapter.resetAnimating();
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Reverses enterBatchMode: it hides the function bar and the menu with their slide-out
     * animations and resets the adapter's checked states.
     */
    final void exitBatchMode() {
        batchMode = false;
        menuTranslateOut1.setAnimationListener(new ExitAnimationListener2(this));
        batchManagementFunc.setVisibility(View.GONE);
        batchManagementFunc.startAnimation(menuTranslateOut1);
        batchManagementMenu.setVisibility(View.GONE);
        batchManagementMenu.startAnimation(menuTranslateOut2);
        adapter.setEditMode(true);
        adapter.setCheckedStates(new boolean[messages.size()]);
        adapter.setSelectionFlag(true);
        adapter.resetAnimating();
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back in batch mode only leaves batch mode and skips the superclass handling, so the
        // screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && batchMode) {            
            exitBatchMode();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    // true disables the delete button, false enables it
    public void setDeleteDisabled(boolean disabled) {
        if (disabled) {
            batchManagementDelete.setEnabled(false);
            batchManagementIvDelete.setImageResource(R.drawable.item_music_delete_disabled);
            batchManagementTvDelete.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            batchManagementDelete.setEnabled(true);
            batchManagementIvDelete.setImageResource(R.drawable.item_music_delete_press);
            batchManagementTvDelete.setTextColor(Color.parseColor("#FF4742"));
        }
    }
    
    public boolean isBatchMode() {
        return batchMode;
    }
    
    /**
     * True shows "全不选" (select none) and false shows "全选" (select all), so the button offers the
     * opposite of the current state.
     */
    public void setSelectAllText(boolean enabled) {
        if (enabled) {
            batchManagementSelectAll.setText("全不选");
        } else {
            batchManagementSelectAll.setText("全选");
        }
    }
    
    private void deleteSelected() {
        // Walks from the end so that each removal shifts only positions already visited; with
        // checks [true, false, true], index 2 and then index 0 are removed, while a forward walk
        // would hit the wrong row after the first removal.
        for (int i = adapter.getCheckedStates().length-1; i >=0 ; i--) {
            if (adapter.getCheckedStates()[i]) {
                removeMessage(messages.get(i));
            }
        }
        // Nothing is checked after deletion, so the delete button is disabled until the adapter
        // selects again.
        setDeleteDisabled(true);
        adapter.setSelectMode(0);
        adapter.setSelectionFlag(true);
        adapter.notifyDataSetChanged();  
        // Emptying the list shows the empty view and leaves batch mode, since there is nothing
        // left to select.
        if (messages.size() == 0) {
            listViewParent.setVisibility(View.GONE);
            noResourcesLayout.setVisibility(View.VISIBLE);
            exitBatchMode();
        }
        // This single update stores the whole result of the batch deletion, covering the updates
        // removeMessage skipped in batch mode.
        Intent intent = new Intent("com.talnevio.pushService");
        intent.putExtra("updatePushData", true);
        intent.putExtra("pushData", jsonUtil.toJson(messages));
        intent.setPackage(getPackageName());
        startService(intent);
        ToolsUtil.makeToast(this, "删除完成 ");
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(pushReceiver);
        ScreenManager.popActivityWithoutFinish(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs, and the pause call
        // sits in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}

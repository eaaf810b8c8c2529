/*
 * Lists the push messages stored on the device for the current user, marking each one read as it
 * loads. Rows are read through PushMsgHelper, and a new PushMessageAdapter is built on every load.
 * A long press can start edit mode, which shows a delete/select-all menu. Deletes remove rows from
 * both the in-memory list and the database at once, with no server call. A receiver is registered
 * in onCreate and removed in onDestroy. Playback through PlaybackState stops when the screen
 * pauses.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.adapter.PushMessageAdapter;
import com.talnevio.ring.db.PushMsgHelper;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PushListActivity extends BaseActivity {

    List<PushMessageModel> pushMessages;

    PushMsgHelper pushMsgHelper;

    ListView listView;

    private LinearLayout noResourcesView;

    LinearLayout menuLayout;

    private LinearLayout deleteButton;

    private TextView deleteText;

    private ImageView deleteIcon;

    private LinearLayout selectAllButton;

    TextView selectAllText;

    private ImageView selectAllIcon;

    private Animation menuInAnim;

    private Animation menuOutAnim;

    boolean isEditMode = false;

    private int selectedPosition = -1;

    /**
     * Starts true and is never changed here; it is only read through isRefreshable().
     */
    boolean isRefreshable = true;

    private BroadcastReceiver msgReceiver;

    MessageDialog mediaHelper;

    PushMessageAdapter pushAdapter;

    PushListHandler listHandler;
    
    /**
     * Kept in a field so exitEditMode can attach it again after enterEditMode removed it.
     */
    private AdapterView.OnItemLongClickListener longClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Broadcast on every creation, before the layout is set.
        sendBroadcast(new Intent("com.talnevio.openPushListActivity"));
        setContentView(R.layout.activity_push_list);

        addActivity(PushListActivity.this);

        listHandler = new PushListHandler(this);

        // 设置界面标题
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("我的消息");

        // 返回按钮
        findViewById(R.id.backButton).setOnClickListener(new PushListBackClickListener(this));

        // 初始化数据库操作类
        pushMsgHelper = new PushMsgHelper(this);

        // 初始化用户消息
        longClickListener = new PushListItemLongClickListener(this);
        pushMessages = new ArrayList<PushMessageModel>();
        listView = (ListView) findViewById(R.id.listView);
        listView.setSelector(R.drawable.list_item_press_1);
        listView.setDrawSelectorOnTop(true);
        listView.setOnItemClickListener(new PushListItemClickListener(this));

        listView.setOnScrollListener(new PushListScrollListener(this));

        listView.setOnItemLongClickListener(longClickListener);

        noResourcesView = (LinearLayout) findViewById(R.id.noResourcesFound);

        // 隐藏空列表刷新按钮
        View noResourcesRefreshView = findViewById(R.id.nrf_refresh);
        noResourcesRefreshView.setVisibility(View.GONE);

        // 初始化菜单按钮
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        deleteButton = (LinearLayout) findViewById(R.id.delete);
        deleteText = (TextView) findViewById(R.id.tvDelete);
        deleteIcon = (ImageView) findViewById(R.id.deleteImg);
        deleteButton.setOnClickListener(new PushListDeleteClickListener(this));
        selectAllButton = (LinearLayout) findViewById(R.id.selectAll);
        selectAllText = (TextView) findViewById(R.id.tvSelectAll);
        selectAllIcon = (ImageView) findViewById(R.id.selectAllImg);
        selectAllButton.setOnClickListener(new PushListSelectAllClickListener(this));

        pushMsgHelper = new PushMsgHelper(this);

        menuInAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_1);
        menuInAnim.setAnimationListener(new PushListAnimationListener(this));

        menuOutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_1);

        // 注册广播接收者
        msgReceiver = new PushListBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talnevio.msgNumReceiver");
        filter.addAction("com.talnevio.addMagazineLove");
        filter.addAction("com.talnevio.addMagazineShare");
        filter.addAction("com.talnevio.addMusicMenuLove");
        filter.addAction("com.talnevio.addMusicMenuShare");
        // Paired with unregisterReceiver in onDestroy; that call fails if onCreate did not get
        // this far.
        registerReceiver(msgReceiver, filter);

        loadPushMessages();
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        unregisterReceiver(msgReceiver);
        ActivityStack.removeActivity(PushListActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 编辑模式下点击返回按钮，退出编辑模式
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {
            exitEditMode();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化加载用户消息
     */
    final void loadPushMessages() {
        // pushMessages is replaced, not filled, by the query result, so the clear only affects the
        // old list; a new adapter is then built, which also drops any previous checked states.
        pushMessages.clear();
        UserHelper userHelper = new UserHelper(PushListActivity.this);
        UserInfo currentUser = userHelper.queryUserInfo();
        if (currentUser != null) {
            pushMessages = pushMsgHelper.queryPushMsgByMobile(currentUser.getMobile());
        } else {
            // With no stored user, messages are looked up under an empty mobile string.
            pushMessages = pushMsgHelper.queryPushMsgByMobile("");
        }
        LogUtil.error("获取到信息：" + pushMessages.size());
        // Every loaded message is marked read and written back, so opening this screen marks the
        // user's whole list as read.
        for (int i = 0; i < pushMessages.size(); i++) {
            LogUtil.error("更新信息：" + i);
            PushMessageModel info = pushMessages.get(i);
            info.setIsRead(true);
            pushMsgHelper.updateRelation(info);
        }
        pushAdapter = new PushMessageAdapter(PushListActivity.this, pushMessages);
        listView.setAdapter(pushAdapter);
        if (pushMessages.size() == 0) {
            listView.setVisibility(View.GONE);
            noResourcesView.setVisibility(View.VISIBLE);
        } else {
            noResourcesView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出编辑模式
     */
    final void exitEditMode() {
        isEditMode = false;
        selectedPosition = -1;
        animateMenu(false);
        pushAdapter.setEditMode(true);
        pushAdapter.resetAnimating();

        pushAdapter.setSelectionFlag(true);

        loadPushMessages();
        listView.setOnItemLongClickListener(longClickListener);
    }

    /**
     * 删除选中消息
     */
    final void deleteSelected() {
        // Walks the checked indices from high to low because deleteMessage removes from
        // pushMessages at once; for example, with checks [true, false, true] over [A, B, C], index
        // 2 removes C, then index 0 removes A, leaving [B].
        for (int i = pushAdapter.getCheckedStates().length - 1; i >= 0; i--) {
            if (pushAdapter.getCheckedStates()[i]) {
                deleteMessage(i);
            }
        }
        // The new checked array is sized to the shortened list so its indices line up with the
        // remaining rows.
        pushAdapter.setCheckedStates(new boolean[pushMessages.size()]);
        int len = 0;
        len = pushAdapter.getCheckedStates().length;
        for (int i = 0; i < len; i++) {
            pushAdapter.getCheckedStates()[i] = false;
        }
        // 设置删除按钮不可用
        setDeleteDisabled(true);
        pushAdapter.setSelectMode(0);

        selectedPosition = -1;
        pushAdapter.setSelectionFlag(true);
        pushAdapter.notifyDataSetChanged();
        // When the list is empty, the menu is hidden and the placeholder shown. Edit mode is
        // cleared directly here, not through exitEditMode.
        if (pushMessages.size() == 0) {
            // 退出删除模式
            animateMenu(false);

            listView.setVisibility(View.GONE);
            noResourcesView.setVisibility(View.VISIBLE);
            isEditMode = false;
        }
        // The toast appears whenever this method runs, whatever number of rows were removed.
        Toast.makeText(PushListActivity.this, "已删除", Toast.LENGTH_SHORT).show();

    }

    /**
     * 进入编辑模式
     */
    public void enterEditMode() {
        isEditMode = true;
        // setEditMode(false) when entering and setEditMode(true) in exitEditMode is the adapter's
        // convention for these two states.
        pushAdapter.setEditMode(false);
        pushAdapter.resetAnimating();

        pushAdapter.setSelectionFlag(true);
        pushAdapter.notifyDataSetChanged();
        //取消item的长按事件
        listView.setOnItemLongClickListener(null);
    }

    /**
     * 删除指定位置消息
     */
    public void deleteMessage(int position) {
        // Removes the row from memory first, then deletes its database row by the message id as a
        // string.
        PushMessageModel deleteInfo = pushMessages.get(position);
        pushMessages.remove(deleteInfo);
        pushMsgHelper.deleteRelation(String.valueOf(deleteInfo.getId()));
    }

    /**
     * 设置列表项删除按钮是否可用
     */
    public void setDeleteDisabled(boolean disabled) {
        if (disabled) {
            deleteButton.setEnabled(false);
            deleteText.setTextColor(Color.parseColor("#AAAAAA"));
            deleteIcon.setImageResource(R.drawable.multi_choice_delete_select_nothing);
        } else {
            deleteButton.setEnabled(true);
            deleteText.setTextColor(Color.parseColor("#FFFFFF"));
            deleteIcon.setImageResource(R.drawable.multi_choice_delete);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 全选/全不选按钮文字更新
     */
    public void updateSelectAllText(boolean isSelectedAll) {
        if (isSelectedAll) {
            selectAllText.setText("全不选");
            selectAllIcon.setImageResource(R.drawable.multi_choice_select_all_true);
        } else {
            selectAllText.setText("全选");
            selectAllIcon.setImageResource(R.drawable.multi_choice_select_all_false);
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 操作区域动画
     */
    public void animateMenu(boolean isAppearing) {
        if (isAppearing) {
            menuLayout.startAnimation(menuInAnim);
        } else {
            menuLayout.setVisibility(View.GONE);
            menuLayout.startAnimation(menuOutAnim);
            updateSelectAllText(false);
        }
    }

    public boolean isRefreshable() {
        return isRefreshable;
    }

    public int getMenuVisibility() {
        return menuLayout.getVisibility();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1201 stops playback, and super.onActivityResult is not called.
        if (requestCode == 1201) {
            PlaybackState.getPlayer(this).stopPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(PushListActivity.this);
        // Playback stops whenever the screen pauses. The adapter's playing row is reset only once
        // loadPushMessages has created the adapter.
        PlaybackState.getPlayer(this).stopPlay();
        if (pushAdapter != null)
        pushAdapter.resetPlayingItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(PushListActivity.this);
    }
}

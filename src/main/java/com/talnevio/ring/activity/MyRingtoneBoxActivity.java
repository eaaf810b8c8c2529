/*
 * Shows the user's ringtone list and lets them set a default ring or delete rings, either one at a
 * time or as a batch. Every server call branches on telecomType, which is worked out once from the
 * user's mobile number. Type 0 uses ChinaMobileMusicModel items and sends token plus imsi headers,
 * type 2 uses ChinaTelecomMusicModel items with only a token header, and any other value sends
 * nothing. Responses go to callback objects built with this activity. allItems holds the full
 * list, and refreshVisibleList rebuilds visibleItems from it. Batch deletes are tallied in
 * doneCount, failCount and totalCount until onDeleteFinished sees every reply counted.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.adapter.MusicListAdapter4;
import com.talnevio.ring.dialog.LoadingDialog2;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.ChinaMobileMusicModel;
import com.talnevio.ring.model.ChinaTelecomMusicModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class MyRingtoneBoxActivity extends BaseActivity {
    /**
     * Full item list, always of one model type chosen by telecomType; refreshVisibleList and
     * removeItem read it to rebuild what is shown.
     */
    List<Object> allItems;

    /**
     * The same list instance handed to the adapter, so it is only cleared and refilled in place;
     * assigning a new list here would leave the adapter showing stale rows.
     */
    List<Object> visibleItems;

    TextView myRingText;

    LinearLayout noResourcesView;

    LoadingDialog2 loadingDialog;

    private ListView listView;

    LinearLayout menuLayout;

    private LinearLayout deleteButton;

    private TextView deleteText;

    private ImageView deleteIcon;

    private LinearLayout selectAllButton;

    TextView selectAllText;

    private ImageView selectAllIcon;

    TextView refreshText;

    TextView setRingtoneText;

    RelativeLayout setRingtoneLayout;

    LinearLayout listViewParent;

    MusicListAdapter4 boxAdapter;

    LinearLayout progressView;

    ImageView progressImg;

    Animation progressRotateAnim;

    boolean isEditMode = false;

    private UserInfo userInfo;

    private PhoneMsgUtil phoneMsgUtil;

    private Animation menuInAnim;

    private Animation menuOutAnim;

    private Animation setRingtoneInAnim;

    private Animation setRingtoneOutAnim;

    /**
     * -1 means no row is selected; exitEditMode and onDeleteFinished put it back to -1.
     */
    private int selectedPosition = -1;

    /**
     * Id of the one entry that refreshVisibleList leaves out of visibleItems; while it is null
     * nothing matches and every item is shown.
     */
    String currentToneId;

    MyRingtoneBoxHandler callbackHandler;

    /**
     * Replies counted so far in a batch delete; onDeleteFinished compares doneCount + failCount
     * with totalCount.
     */
    int doneCount;

    int failCount;

    private int totalCount;

    MessageDialog mediaHelper;

    /**
     * 0 and 2 select the two supported request paths; every other value makes the load, set and
     * delete methods do nothing.
     */
    private int telecomType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加界面布局
        setContentView(R.layout.activity_my_ringtone_box);

        addActivity(this);

        callbackHandler = new MyRingtoneBoxHandler(this);

        Intent intent = getIntent();
        // The launching intent must carry a UserInfo under "userInfo"; without it the next line
        // throws a NullPointerException.
        userInfo = (UserInfo) intent.getSerializableExtra("userInfo");

        // Must run before any load, set or delete call, because all of them switch on this value.
        telecomType = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());

        // 初始化整合消息头
        phoneMsgUtil = new PhoneMsgUtil(this);

        // 设置界面标题
        TextView titleText = (TextView) this.findViewById(R.id.titleText);
        titleText.setText("我的铃声盒");

        // 处理返回按钮事件
        View backButton = this.findViewById(R.id.backButton);
        backButton.setOnClickListener(new RingtoneBoxBackListener(this));

        // 初始化加载提示动画
        progressRotateAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);

        progressView = (LinearLayout) findViewById(R.id.progressView);
        progressImg = (ImageView) findViewById(R.id.progress_img);
        // The spinner starts before the list request goes out, so it is already turning while the
        // first load runs.
        progressImg.startAnimation(progressRotateAnim);

        // 初始化界面数据
        allItems = new ArrayList<Object>();
        visibleItems = new ArrayList<Object>();
        // Built over the still-empty visibleItems, so any later change to that list shows once
        // notifyDataSetChanged is called.
        boxAdapter = new MusicListAdapter4(this, visibleItems, userInfo);

        listViewParent = (LinearLayout) findViewById(R.id.listViewParent);

        listView = (ListView) findViewById(R.id.listView);
        listView.setSelector(R.drawable.list_item_press_1);
        listView.setDrawSelectorOnTop(true);
        listView.setAdapter(boxAdapter);

        noResourcesView = (LinearLayout) findViewById(R.id.noResourcesFound);

        View noResourcesRefreshView = findViewById(R.id.nrf_refresh);
        noResourcesRefreshView.setOnClickListener(new ManageModeClickListener(this));

        // 初始化菜单按钮
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        deleteButton = (LinearLayout) findViewById(R.id.delete);
        deleteText = (TextView) findViewById(R.id.tvDelete);
        deleteIcon = (ImageView) findViewById(R.id.deleteImg);
        deleteButton.setOnClickListener(new DeleteConfirmClickListener(this));
        selectAllButton = (LinearLayout) findViewById(R.id.selectAll);
        selectAllText = (TextView) findViewById(R.id.tvSelectAll);
        selectAllIcon = (ImageView) findViewById(R.id.selectAllImg);
        selectAllButton.setOnClickListener(new SelectAllClickListener2(this));

        myRingText = (TextView) findViewById(R.id.tvMyRing);

        refreshText = (TextView) findViewById(R.id.refresh);
        refreshText.setOnClickListener(new QueryClickListener(this));

        setRingtoneText = (TextView) findViewById(R.id.setRingtone);
        setRingtoneText.setOnClickListener(new SetRingtoneClickListener2(this));

        setRingtoneLayout = (RelativeLayout) findViewById(R.id.setRingtoneParent);

        // 加载动画效果
        menuInAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_1);
        // Only the appearing menu animation and the set-ringtone appearing animation get
        // listeners; the two disappearing animations run without callbacks.
        menuInAnim.setAnimationListener(new AnimationEndListener(this));

        menuOutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_1);

        setRingtoneInAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_2);
        setRingtoneInAnim.setAnimationListener(new SetRingtoneAnimationListener(this));

        setRingtoneOutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_2);

        loadingDialog = new LoadingDialog2(this);

        // Runs last, after every view and animation field is assigned, so the callbacks can use
        // any of them.
        loadMyRingtones();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 编辑模式下点击返回按钮，退出编辑模式
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {
            // super.onKeyDown is skipped here, so pressing back in edit mode only leaves edit mode
            // and does not close the activity.
            exitEditMode();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies allItems into visibleItems, leaving out the first item whose id equals currentToneId;
     * for example, with allItems [A, B, C] and B's id as currentToneId, visibleItems becomes [A,
     * C]. For type 1 nothing is left out.
     */
    public void refreshVisibleList() {
        Object removedObj = null;

        switch (telecomType) {
            case 0:
                for (Object obj : allItems) {
                    if (((ChinaMobileMusicModel) obj).getToneID().equals(currentToneId)) {
                        removedObj = obj;
                        break;
                    }
                }
                break;
            case 1:
                break;
            case 2:
                for (Object obj : allItems) {
                    if (((ChinaTelecomMusicModel) obj).getRingId().equals(currentToneId)) {
                        removedObj = obj;
                        break;
                    }
                }
                break;
            default:
                break;
        }
        visibleItems.clear();
        visibleItems.addAll(allItems);
        if (removedObj != null) {
            visibleItems.remove(removedObj);
        }
    }

    /**
     * position indexes visibleItems, not allItems, because the hidden current ring shifts
     * positions between the two lists.
     */
    final void setDefaultRing(int position) {
        switch (telecomType) {
            case 0:
                setMobileDefault(position);
                break;
            case 1:
                break;
            case 2:
                setTelecomDefault(position);
                break;
            default:
                break;
        }
    }

    private void setMobileDefault(int position) {
        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", userInfo.getToken()));
        // The imsi header is the third element of the array from PhoneMsgUtil.getPhoneMsg(),
        // turned into a string.
        headers.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));
        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);

        RequestParams params = new RequestParams();
        params.put("musicId", ((ChinaMobileMusicModel) visibleItems.get(position)).getToneID());

        // The callback gets the position, so it can refer back to the same visibleItems row when
        // the reply arrives.
        HttpClient2.request("https://api.tone-service.example/service/mobileRing/setDefault", headerArray, params, null,
                new SetMobileRingCallback(this, position));
    }

    private void setTelecomDefault(int position) {
        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", userInfo.getToken()));

        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);

        RequestParams params = new RequestParams();
        params.put("ringId", ((ChinaTelecomMusicModel) visibleItems.get(position)).getRingId());

        LogUtil.info("position=" + position + ", ringId=" + ((ChinaTelecomMusicModel) visibleItems.get(position)).getRingId());

        HttpClient2.request("https://api.tone-service.example/service/ring/setDefaultRing", headerArray, params, null,
                new SetTelecomRingCallback(this, position));
    }

    /**
     * Asks a different endpoint from loadMyRingtones and goes to its own callbacks; onCreate only
     * calls loadMyRingtones.
     */
    final void loadMyBox() {
        switch (telecomType) {
            case 0:
                loadMobileBox();
                break;
            case 1:
                break;
            case 2:
                loadTelecomBox();
                break;
            default:
                break;
        }
    }

    private void loadMobileBox() {

        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", userInfo.getToken()));
        headers.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));

        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);

        RequestParams params = new RequestParams();

        HttpClient2.request("https://api.tone-service.example/service/mobileRing/myBox", headerArray, params, null,
                new MyBoxCallback(this));
    }

    private void loadTelecomBox() {
        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", userInfo.getToken()));
        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);

        RequestParams params = new RequestParams();

        HttpClient2.request("https://api.tone-service.example/service/ring/myRingBox", headerArray, params, null,
                new RingtoneBoxCTCallback(this));
    }

    final void loadMyRingtones() {
        switch (telecomType) {
            case 0:
                loadMobileRings();
                break;
            case 1:
                break;
            case 2:
                loadTelecomRings();
                break;
            default:
                break;
        }
    }

    private void loadMobileRings() {

        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", userInfo.getToken()));
        headers.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));

        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);

        RequestParams params = new RequestParams();
        // Only the type 0 list request sends the mobile number as a parameter; the type 2 request
        // sends an empty parameter set.
        params.put("mobile", userInfo.getMobile());

        LogUtil.error("mobile=" + userInfo.getMobile());

        HttpClient2.request("https://api.tone-service.example/service/mobileRing/myRing", headerArray, params, null,
                new RingtoneBoxCMCallback(this));
    }

    private void loadTelecomRings() {
        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", userInfo.getToken()));
        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);

        RequestParams params = new RequestParams();

        HttpClient2.request("https://api.tone-service.example/service/ring/my", headerArray, params, null,
                new RingMyCTCallback(this));
    }

    /**
     * Reverses enterEditMode: the choice mode goes back to true, the menu slides out, and the
     * set-ringtone bar slides in through setRingtoneInAnim.
     */
    final void exitEditMode() {
        isEditMode = false;
        selectedPosition = -1;
        animateMenu(false);
        boxAdapter.setChoiceMode(true);
        boxAdapter.resetAnimationDone();

        boxAdapter.setMultiChoice(true);

        boxAdapter.notifyDataSetChanged();

        setRingtoneLayout.startAnimation(setRingtoneInAnim);
    }

    /**
     * Sends one delete request for each checked row, from the last index down to the first, so a
     * row removed early never shifts a lower index still waiting to be read. totalCount comes from
     * the adapter's selected count. If it differs from the number of true checked states, the
     * counters never add up to totalCount and onDeleteFinished keeps the dialog open.
     */
    final void deleteSelected() {
        totalCount = boxAdapter.getSelectedCount();
        doneCount = 0;
        failCount = 0;
        loadingDialog.show();
        for (int i = boxAdapter.getCheckedStates().length - 1; i >= 0; i--) {
            if (boxAdapter.getCheckedStates()[i]) {
                deleteItem(i, false);
            }
        }
    }

    /**
     * Acts only once every reply is counted; for example, with 3 deletions, 2 done and 1 failed,
     * the toast reports 1 failure. When totalCount is 1 the toast and the selection reset are
     * skipped, and only the empty-list check runs.
     */
    final void onDeleteFinished() {
        if (doneCount + failCount == totalCount) {
            loadingDialog.dismiss();
            if (totalCount != 1) {
                ToolsUtil.makeToast(MyRingtoneBoxActivity.this, (failCount == 0 ? "删除成功" : "删除完成，其中 " + failCount + " 项删除失败"));
                setDeleteDisabled(true);
                // 重置全选列表
                updateSelectAllText(false);
                // 重置所有选中状态
                boxAdapter.setSelectedCount(0);
                selectedPosition = -1;
                boxAdapter.setMultiChoice(true);
                boxAdapter.notifyDataSetChanged();
            }
            // Once the last row is gone, edit mode is left and the empty placeholder replaces the
            // list.
            if (visibleItems.size() == 0) {
                // 退出删除模式
                exitEditMode();
                listViewParent.setVisibility(View.GONE);
                noResourcesView.setVisibility(View.VISIBLE);
            } else {
                noResourcesView.setVisibility(View.GONE);
                listViewParent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes from allItems and rebuilds visibleItems instead of removing from visibleItems
     * directly, so the currentToneId filter still holds; a null item changes nothing.
     */
    void removeItem(Object item) {
        if (item != null) {
            allItems.remove(item);
            refreshVisibleList();
            boxAdapter.setMultiChoice(true);
            boxAdapter.notifyDataSetChanged();
        }
    }

    /**
     * There is no default branch, so type 1 and unknown types send no request and do not change
     * the delete counters.
     */
    public void deleteItem(int position, boolean isSingle) {
        switch (telecomType) {
            case 0:
                deleteMobileRing(position, isSingle);
                break;
            case 1:
                break;
            case 2:
                deleteTelecomRing(position, isSingle);
                break;
        }
    }

    private void deleteMobileRing(int position, boolean isSingle) {
        // Only a single delete opens the dialog here; a batch opens it once in deleteSelected.
        if (isSingle) {
            loadingDialog.show();
        }

        // The model is read now and passed to the callback, so the reply refers to this object and
        // not to a position that later removals may shift.
        ChinaMobileMusicModel musicInfo = (ChinaMobileMusicModel) visibleItems.get(position);

        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", userInfo.getToken()));
        headers.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));

        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);

        RequestParams params = new RequestParams();
        params.put("musicId", musicInfo.getToneID());

        HttpClient2.request("https://api.tone-service.example/service/mobileRing/deleteRing", headerArray, params, null,
                new DeleteMobileRingCallback(this, isSingle, musicInfo));
    }

    private void deleteTelecomRing(int position, boolean isSingle) {
        if (isSingle) {
            loadingDialog.show();
        }

        // Captured before the request for the same reason as in deleteMobileRing: the callback
        // must not depend on a position that may shift.
        final ChinaTelecomMusicModel musicInfo = (ChinaTelecomMusicModel) visibleItems.get(position);

        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", userInfo.getToken()));

        Header[] headerArray = new Header[headers.size()];
        headers.toArray(headerArray);

        RequestParams params = new RequestParams();
        params.put("ringId", musicInfo.getRingId());

        HttpClient2.request("https://api.tone-service.example/service/ring/deleteRing", headerArray, params, null,
                new DeleteTelecomRingCallback(this, isSingle, musicInfo));

    }

    /**
     * Disabling greys the text and swaps the icon, in addition to turning off clicks.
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

    /**
     * Edit mode clears the adapter's selected row, greys the set-ringtone button and hides its
     * bar. The bar is set to GONE right after its slide-out animation starts.
     */
    public void enterEditMode() {
        isEditMode = true;

        boxAdapter.setChoiceMode(false);
        boxAdapter.resetAnimationDone();

        boxAdapter.setMultiChoice(true);

        // 重置当前选中的条目
        boxAdapter.setSelectedPosition(-1);

        boxAdapter.notifyDataSetChanged();

        setRingtoneText.setBackgroundResource(R.drawable.button_enabled_false);
        setRingtoneLayout.startAnimation(setRingtoneOutAnim);
        setRingtoneLayout.setVisibility(View.GONE);
    }

    /**
     * These setters let other objects change the counters that onDeleteFinished compares.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void updateSelectAllText(boolean isSelectedAll) {
        if (isSelectedAll) {
            selectAllText.setText("全不选");
            selectAllIcon.setImageResource(R.drawable.multi_choice_select_all_true);
        } else {
            selectAllText.setText("全选");
            selectAllIcon.setImageResource(R.drawable.multi_choice_select_all_false);
        }
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    /**
     * Appearing only starts the slide-in. Disappearing hides the menu at once, plays the
     * slide-out, and resets the select-all label to its unselected state.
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

    public boolean isEditMode() {
        return isEditMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public TextView getSetRingtoneText() {
        return setRingtoneText;
    }

    public int getMenuVisibility() {
        return menuLayout.getVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent.onPause here pairs with onResume below; each runs after the matching super
        // call.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

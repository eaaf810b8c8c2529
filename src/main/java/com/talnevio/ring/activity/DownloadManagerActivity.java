package com.talnevio.ring.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.DownloadRingAdapter;
import com.talnevio.ring.db.RingHelper2;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.player.DownloadQueue;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：下载队列（RingHelper2 / DownloadQueue）的进度、暂停继续、试听、设为铃声和多选删除
 */
public class DownloadManagerActivity extends BaseActivity {

    /** 列表数据，元素与 DownloadQueue 中的同一对象，下载进度因此可见 */
    List<DownloadRingModel> displayList;

    ListView downloadListView;

    DownloadRingAdapter downloadAdapter;

    RingHelper2 ringHelper;

    DownloadManagerHandler handler;

    /** 多选删除确认框 */
    MessageDialog popupMenu;

    boolean multiChoiceMode = false;

    /** 正在试听的行是否处于可见范围（ListScrollListener 维护） */
    boolean selectable = false;

    /** 长按进入多选时的行，-1 表示无 */
    private int currentPosition = -1;

    private LinearLayout noResourcesView;

    private LinearLayout menuLayout;

    private LinearLayout deleteButton;

    private TextView deleteText;

    private ImageView deleteIcon;

    TextView selectAllText;

    private ImageView selectAllIcon;

    private Animation menuInAnim;

    private Animation menuOutAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);

        addActivity(this);

        handler = new DownloadManagerHandler(this);
        popupMenu = new MessageDialog(this, handler, null, 0);
        ringHelper = new RingHelper2(this);

        ((TextView) findViewById(R.id.titleText)).setText("我的下载");
        findViewById(R.id.backButton).setOnClickListener(new BackButtonListener(this));

        downloadListView = (ListView) findViewById(R.id.listView);

        noResourcesView = (LinearLayout) findViewById(R.id.noResourcesFound);
        findViewById(R.id.goRingBox).setOnClickListener(new ReturnToTabListener(this));

        menuLayout = (LinearLayout) findViewById(R.id.menu);
        deleteButton = (LinearLayout) findViewById(R.id.delete);
        deleteText = (TextView) findViewById(R.id.tvDelete);
        deleteIcon = (ImageView) findViewById(R.id.deleteImg);
        deleteButton.setOnClickListener(new DeleteConfirmListener(this));
        selectAllText = (TextView) findViewById(R.id.tvSelectAll);
        selectAllIcon = (ImageView) findViewById(R.id.selectAllImg);
        findViewById(R.id.selectAll).setOnClickListener(new SelectAllListener(this));

        menuInAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_1);
        menuOutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_1);

        // 与下载服务共用 DownloadQueue 中的对象；为空时先从存储载入
        if (DownloadQueue.getAllDownloads().size() == 0) {
            DownloadQueue.getAllDownloads().addAll(ringHelper.queryDown());
        }
        displayList = new ArrayList<DownloadRingModel>(DownloadQueue.getAllDownloads());
        showList();
        downloadListView.setOnScrollListener(new ListScrollListener(this));
    }

    /**
     * 重建适配器：每个位置一个下载线程，删除后位置变化因此整体重建
     */
    private void showList() {
        if (downloadAdapter != null) {
            downloadAdapter.stopAllThreads();
            PlaybackState.getPlayer(this).stopPlay();
        }
        downloadAdapter = new DownloadRingAdapter(this, displayList, displayList.size());
        downloadListView.setAdapter(downloadAdapter);
        if (displayList.size() == 0) {
            downloadListView.setVisibility(View.GONE);
            noResourcesView.setVisibility(View.VISIBLE);
        } else {
            noResourcesView.setVisibility(View.GONE);
            downloadListView.setVisibility(View.VISIBLE);
        }
    }

    /** 从列表、下载队列和存储中移除，并删除已下载的文件 */
    private void removeDownload(int position) {
        DownloadRingModel model = displayList.remove(position);
        DownloadQueue.removeFromQueue(model);
        DownloadQueue.removeFromAll(model);
        ringHelper.deleteDownload(model);
        if (model.getPath() != null) {
            new File(model.getPath()).delete();
        }
    }

    /** 删除单项（行菜单的删除确认后） */
    public void deleteItem(int position) {
        removeDownload(position);
        showList();
    }

    /** 删除多选中的各项 */
    final void deleteSelected() {
        boolean[] flags = downloadAdapter.getSelectedFlags();
        for (int i = flags.length - 1; i >= 0; i--) {
            if (flags[i]) {
                removeDownload(i);
            }
        }
        exitMultiChoiceMode();
        showList();
        ToolsUtil.makeToast(this, "已删除");
    }

    /** 进入多选模式，currentPosition 所在行预选 */
    public void startMultiChoiceMode() {
        downloadAdapter.performMenuClick();
        multiChoiceMode = true;
        updateSelectAllState(false);
        setDeleteDisabled(true);
        downloadAdapter.resetAnimationFlag();
        downloadAdapter.setChoiceEnabled(true);
        downloadAdapter.notifyDataSetChanged();
        setMenuShown(true);
    }

    /** 退出多选模式，清空选择 */
    final void exitMultiChoiceMode() {
        multiChoiceMode = false;
        currentPosition = -1;
        setMenuShown(false);
        updateSelectAllState(false);
        setDeleteDisabled(true);
        downloadAdapter.setChoiceEnabled(false);
        downloadAdapter.setSelectedFlags(new boolean[displayList.size()]);
        downloadAdapter.setSelectedCount(0);
        downloadAdapter.resetAnimationFlag();
        downloadAdapter.notifyDataSetChanged();
    }

    public boolean isMultiChoiceMode() {
        return multiChoiceMode;
    }

    /**
     * 与 PushListActivity 相同的约定：参数为 true 表示没有选中项，删除按钮不可用
     */
    public void setDeleteDisabled(boolean noneSelected) {
        if (noneSelected) {
            deleteButton.setEnabled(false);
            deleteText.setTextColor(Color.parseColor("#AAAAAA"));
            deleteIcon.setImageResource(R.drawable.multi_choice_delete_select_nothing);
        } else {
            deleteButton.setEnabled(true);
            deleteText.setTextColor(Color.parseColor("#FFFFFF"));
            deleteIcon.setImageResource(R.drawable.multi_choice_delete);
        }
    }

    /** 全选/全不选按钮文字，SelectAllListener 以文字 "全选" 判断方向 */
    public void updateSelectAllState(boolean allSelected) {
        if (allSelected) {
            selectAllText.setText("全不选");
            selectAllIcon.setImageResource(R.drawable.multi_choice_select_all_true);
        } else {
            selectAllText.setText("全选");
            selectAllIcon.setImageResource(R.drawable.multi_choice_select_all_false);
        }
    }

    public int getMenuVisibility() {
        return menuLayout.getVisibility();
    }

    /** 多选操作栏；多选模式中不收起，退出多选时才收起 */
    public void setMenuShown(boolean shown) {
        if (shown) {
            if (menuLayout.getVisibility() != View.VISIBLE) {
                menuLayout.setVisibility(View.VISIBLE);
                menuLayout.startAnimation(menuInAnim);
            }
        } else if (!multiChoiceMode && menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
            menuLayout.startAnimation(menuOutAnim);
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 多选模式下返回键先退出多选
        if (keyCode == KeyEvent.KEYCODE_BACK && multiChoiceMode) {
            exitMultiChoiceMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        PlaybackState.getPlayer(this).stopPlay();
        downloadAdapter.resetPlaying();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        downloadAdapter.stopAllThreads();
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }
}

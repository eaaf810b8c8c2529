/*
 * Final editing step for a magazine. It receives a `MagazineEditorModel` whose first image is the
 * cover, shows that cover with its title and subtitle, and keeps a drag-sortable list of songs
 * backed by the model's details list. Song edits come back through `onActivityResult` and either
 * append a song or replace one. The drop and remove listeners reorder or delete songs.
 * `submitMagazine` makes the cover link absolute, numbers the songs, serializes the whole model to
 * JSON and posts it with the user's token; `MagazineEditorPublishCallback` handles the reply.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MagazineEditorBannerModel;
import com.talnevio.ring.model.MagazineEditorModel;
import com.talnevio.ring.model.MagazineEditorMusicModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.mobeta.android.dslv.DragSortListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 制作杂志界面
 */

public class MagazineEditorActivity extends BaseActivity {

    /**
     * 获取发布用户信息
     */
    UserInfo userInfo;

    /**
     * 用户的数据库
     */
    UserHelper userDb;

    /**
     * 发布正文文章的标题View
     */
    private TextView titleView;

    /**
     * 发布正文文章的小标题View
     */
    private TextView contentView;

    /**
     * 发布正文文章的图片
     */
    private ImageView coverImage;

    /**
     * 图片的布局
     */
    private RelativeLayout.LayoutParams coverLayoutParams;

    /**
     * 屏幕信息
     */
    private int[] screenSize;

    /**
     * 音乐列表
     */
    private DragSortListView dragListView;

    /**
     * 音乐列表适配器
     */
    MagazineEditorMusicAdapter listAdapter;

    /**
     * 杂志编辑器实体类
     */
    MagazineEditorModel magazine;

    /**
     * 拖拽放下监听
     */
    private DragSortListView.DropListener dropListener = new MagazineEditorDropListener(this);

    /**
     * 移除DragSortListener
     */
    private DragSortListView.RemoveListener removeListener = new MagazineEditorRemoveListener(this);

    /**
     * 发布键
     */
    TextView okButton;

    /**
     * 界面处理器
     */
    MagazineEditorHandler handler;

    /**
     * 确认退出的弹出框
     */
    MessageDialog confirmDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result whose Intent has no "position" extra falls back to -1 and is appended as a new
        // song. `saveMusic` in the song editor puts "position" only when an existing song was
        // edited, so edits replace the entry at that index.
        if (requestCode == 1024
                && data != null) {
            int position = data.getIntExtra("position", -1);
            if (position == -1) {
                magazine.getDetails().add((MagazineEditorMusicModel) data.getSerializableExtra("editMusicModel"));
            } else {
                magazine.getDetails().set(position, (MagazineEditorMusicModel) data.getSerializableExtra("editMusicModel"));
            }
            // The adapter shares the model's details list, so changing that list and notifying is
            // enough to redraw.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 界面加载
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_editor);
        initActivity(this);

        //用户的数据库
        userDb = new UserHelper(this);
        //发布用户的信息
        userInfo = userDb.queryUserInfo();
        //Handler
        handler = new MagazineEditorHandler(this);

        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("编辑杂志");
        findViewById(R.id.backButton).setOnClickListener(new MagazineEditorCancelClickListener(this));
        findViewById(R.id.preview).setOnClickListener(new MagazineEditorPreviewClickListener(this));

        dragListView = (DragSortListView) findViewById(R.id.listView);
        dragListView.setDropListener(dropListener);
        dragListView.setRemoveListener(removeListener);

        //获取MagazineEditorModel对象
        magazine = (MagazineEditorModel) getIntent().getSerializableExtra("model");
        //如果列表不存在，那么生成MagazineEditorMusicModel的列表
        if (magazine.getDetails() == null) {
            // Ensures the details list is never null, so the adapter, the back-key size check and
            // `submitMagazine` can all use it directly.
            magazine.setDetails(new ArrayList<MagazineEditorMusicModel>());
        }
        //MagazineEditorMusicAdapter
        listAdapter = new MagazineEditorMusicAdapter(this, this, magazine.getDetails());
        dragListView.setAdapter(listAdapter);

        //发布杂志的图片(第一张图片是封面图需要显示出来)
        coverImage = (ImageView) findViewById(R.id.covor);
        // The model must arrive with at least one image; the first is the cover, and its local uri
        // is shown here.
        Uri uri = Uri.parse(((MagazineEditorBannerModel) magazine.getImgs().get(0)).getUri());
        coverImage.setImageURI(uri);
        screenSize = new PhoneMsgUtil(this).getDPI();
        // Cover height is the first value from `getDPI` minus 30dp in pixels, divided by 1.8. For
        // example, 1080 with 30dp = 90px gives (1080 - 90) / 1.8 = 550 px.
        coverLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) ((screenSize[0] - PhoneMsgUtil.dip2px(this, 30.0F)) / 1.80));
        coverImage.setLayoutParams(coverLayoutParams);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(magazine.getTitle());
        contentView = (TextView) findViewById(R.id.content);
        contentView.setText(magazine.getTitleSmall());

        userDb = new UserHelper(this);
        okButton = (TextView) findViewById(R.id.ok);

        findViewById(R.id.add).setOnClickListener(new MagazineEditorAddMusicClickListener(this));
        okButton.setOnClickListener(new MagazineEditorPublishClickListener(this));//发布按钮
        confirmDialog = new MessageDialog(this, handler, "", 0);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving is only questioned once at least one song has been added; with none, back
            // behaves normally.
            if (magazine.getDetails().size() > 0) {
                confirmDialog.show("提示", "确定放弃编辑并退出吗？", 0, null);
                handled = true;
            }
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    final void submitMagazine() {
        RequestParams params = new RequestParams();
        List<Header> headerList = new ArrayList<Header>();
        // The user info was read once in `onCreate`, so the token is the one stored at that time.
        headerList.add(new BasicHeader("token", userInfo
                .getToken()));

        Header[] headers = new Header[headerList.size()];
        headerList.toArray(headers);
        //作者是用户nickname
        magazine.setAuthor(userInfo.getNickname());

        // The cover's uploaded url decides whether publishing goes ahead. A url that already
        // starts with the full prefix is kept. One that starts with the bare host gets the scheme
        // added. Anything else is treated as a path and gets the scheme and host prepended.
        String url = ((MagazineEditorBannerModel) magazine.getImgs().get(0)).getUrl();
        if (!ToolsUtil.isStringNullOrEmpty(url)){
            if (url.startsWith("http://img.media.example")) {
                magazine.setMainImg(url);
            } else if (url.startsWith("img.media.example")){
                magazine.setMainImg("http://" + url);
            } else {
                magazine.setMainImg("http://img.media.example/" + url);
            }
            LogUtil.error("editModel.getMainImg()=" + magazine.getMainImg());
            List<MagazineEditorMusicModel> list = magazine.getDetails();
            // Sort values run downward from the list size. With three songs, the entries in list
            // order get 3, 2 and 1, so the current on-screen order is sent as descending ranks.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSort(list.size() - i);
            }
            // The full model, including the normalized main image and the new sort values, is sent
            // as one JSON string in the "data" parameter.
            String data = new com.google.gson.Gson().toJson(magazine);
            params.put("data", data);
	        LogUtil.error("开始请求:" + data);
            httpClient.post("https://iface.service.example/iface/token/diy/publicity/add", headers, params, null,
                    new MagazineEditorPublishCallback(this));
        } else {
            LogUtil.info("url is null");
	        // When the cover has no uploaded url, no request is made; the handler receives message
	        // 101 instead.
	        handler.sendEmptyMessage(101);
        }
    }

    /**
     * 删除指定位置的歌曲
     */
    void removeDetail(int position) {
        // Called by the remove listener with the list position, which matches the details index
        // because the adapter is backed by that list.
        magazine.getDetails().remove(position);
        listAdapter.notifyDataSetChanged();
    }
}

/*
 * Lets the user build a magazine cover: a title, a subtitle and a grid of up to five pictures,
 * each uploaded through a token request. `coverItems` holds the picture entries plus a trailing
 * "add" marker that the grid adapter shows as an add tile. `PhotoPickerDialog` receives forwarded
 * activity results and posts to `CoverEditorHandler`. `uploadBanner` asks the server for an upload
 * token and hands the item to `AliyunUploadCallback`; `markUploadFailed` flags an item and
 * notifies the handler. Pressing back while anything has been entered opens a confirm dialog
 * instead of leaving.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.dialog.PhotoPickerDialog;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MagazineEditorBannerModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 杂志封面编辑界面（输入文章标题和文章的小标题）（图片选择等）
 */

public class MagazineCoverEditorActivity extends BaseActivity {
    private GridView gridView;
    MagazineCoverAdapter gridAdapter;
    PhotoPickerDialog resultHandler;
    PhoneMsgUtil phoneUtil;
    /**
     * Mixed list of picture entries and the `addTag` string; starts with only the tag, so an empty
     * cover has size 1.
     */
    ArrayList<Object> coverItems;
    EditText titleSmallEdit;
    EditText titleEdit;
    private UserHelper userDb;
    private View.OnKeyListener keyListener;
    CoverEditorHandler handler;
    MessageDialog confirmDialog;
    /**
     * Marker entry for the add tile; `removeItem` tells it apart with `contains`, which compares
     * by `equals`.
     */
    private final String addTag = "add";
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        LogUtil.error("requestCode:" + requestCode + ";resultCode:" + resultCode);
        // Picking photos happens through the dialog, so every result is forwarded to it whatever
        // the request code.
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_cover_editor);
        initActivity(this);

        userDb = new UserHelper(this);
        handler = new CoverEditorHandler(this);
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("制作封面");
        findViewById(R.id.backButton).setOnClickListener(new MagazineCoverCancelListener(this));
        findViewById(R.id.searchButton).setVisibility(View.GONE);
        phoneUtil = new PhoneMsgUtil(this);
        // A `checkNet` value of 2 triggers a warning that mobile data is in use, since the screen
        // uploads pictures.
        if(phoneUtil.checkNet() == 2){
            ToolsUtil.makeToast(this, "您当前正在使用数据网络，请注意流量");
        }

        titleEdit = (EditText) findViewById(R.id.title);
        titleSmallEdit = (EditText) findViewById(R.id.titleSmall);
        keyListener = new EnterKeyListener(this);
        titleEdit.setOnKeyListener(keyListener);
        titleSmallEdit.setOnKeyListener(keyListener);


        gridView = (GridView) findViewById(R.id.grid);
        coverItems = new ArrayList<Object>();
        // The add tile is present from the start, so an empty grid still offers a way to add a
        // picture.
        coverItems.add(addTag);
        gridAdapter = new MagazineCoverAdapter(this, coverItems);
        gridView.setAdapter(gridAdapter);

        findViewById(R.id.ok).setOnClickListener(new MagazineCoverSubmitListener(this));
        // The picker posts its outcome to the same handler the confirm dialog uses.
        resultHandler = new PhotoPickerDialog(this, null, handler);

        confirmDialog = new MessageDialog(this, handler, null, 0);
    }

    /**
     * After a removal the add tile comes back when there is room again. For example, with five
     * pictures and no tile, removing one leaves four, so the tag is appended at the end. The
     * `contains` check keeps the tile from being added twice.
     */
    void removeItem(int position) {
        coverItems.remove(position);
        if (coverItems.size() < 5 && !coverItems.contains(addTag)) {//选择添加图片
            coverItems.add(addTag);
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key is taken over when either text field has content or the list holds more
        // than its single starting entry. Otherwise it falls through to the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((!ToolsUtil.isStringNullOrEmpty(titleEdit.getText().toString()))
                    || (!ToolsUtil.isStringNullOrEmpty(titleSmallEdit.getText().toString()))
                    || coverItems.size() > 1) {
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
    
	/*
     * 获取阿里云token
	*/

    void uploadBanner(MagazineEditorBannerModel item) {
        LogUtil.error("path=" + item.getUri());
        // Only four suffixes are accepted: mp3, wav, png and jpg, the last sent as image/jpeg. Any
        // other suffix, such as "jpeg" or an upper-case "JPG", logs and returns with no request
        // and no failure mark.
        String suffix = ToolsUtil.getFileSuffixFromUrl(item.getUri());
        String contextType = null;
        if (suffix.equals("mp3")) {
            contextType = "audio/mp3";
        } else if (suffix.equals("wav")) {
            contextType = "audio/wav";
        } else if (suffix.equals("png")) {
            contextType = "image/png";
        } else if (suffix.equals("jpg")) {
            contextType = "image/jpeg";
        } else {
            LogUtil.error("没有后缀 返回");
            return;
        }
        // The stored user's token goes into the "token" header of the token request.
        UserInfo user = userDb.queryUserInfo();
        HttpClient2 client = new HttpClient2();
        RequestParams params = new RequestParams();
        params.put("contentType", contextType);
        params.put("suffix", suffix);
        // The callback receives the item so it can carry out the upload for that entry and update
        // it.
        client.post("https://iface.service.example/iface/token/aliyun",
                new Header[]{new BasicHeader("token",
                        user.getToken())}, params, null, new AliyunUploadCallback(this, item));

    }

    /**
     * Sets state 2 on the item and posts empty message 1005 to the screen's handler.
     */
    final void markUploadFailed(MagazineEditorBannerModel item) {
        item.setState(2);
        handler.sendEmptyMessage(1005);
    }

}

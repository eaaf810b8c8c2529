/*
 * Lets the user add a song to a magazine or edit one. The user picks an audio file, uploads it
 * through a token request, and enters a name and a story. `onCreate` reads an optional existing
 * song and its index from the Intent. The file picker result fills `musicPath` and the size
 * display and clears `musicUrl`. `uploadMusic` asks for an upload token and passes the path to
 * `MagazineUploadCallback`; progress reaches this screen through `uploadCallback`. `saveMusic`
 * builds or updates the song, measures its length with a `MediaPlayer` when needed, and returns it
 * with `setResult`.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.callback.PositionListener;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MagazineEditorMusicModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 编辑杂志歌曲声音的界面
 */
public class MagazineMusicEditorActivity extends BaseActivity {

    /**
     * 手机设备信息
     */
    PhoneMsgUtil phoneUtil;

    /**
     * 发布用户的信息
     */
    private UserInfo userInfo;

    /**
     * 歌曲名称编辑栏
     */
    EditText musicNameEdit;

    /**
     * 歌曲故事编辑栏
     */
    EditText storyEdit;

    /**
     * 上传进度条
     */
    ProgressBar progressBar;

    /**
     * 上传进度文字
     */
    TextView progressText;

    /**
     * 歌曲文件名
     */
    TextView fileNameView;

    /**
     * 歌曲的路径
     */
    String musicPath;

    /**
     * 歌曲的链接
     */
    String musicUrl;

    /**
     * 原始音乐链接
     */
    private String originalUrl;

    /**
     * 上传按钮
     */
    TextView uploadButton;

    /**
     * 回调接口
     */
    PositionListener uploadCallback = new MagazineMusicEditorProgressCallback(this);

    /**
     * MeidaPlayer获取歌曲的播放时间
     */
    private MediaPlayer mediaPlayer;

    /**
     * 文件大小
     */
    double fileSizeValue;

    /**
     * 文件单位
     */
    String fileSizeUnit;

    /**
     * 歌曲实体类
     */
    MagazineEditorMusicModel musicModel;

    /**
     * 界面处理器
     */
    MagazineEditorHandler2 handler;

    /**
     * 编辑位置
     */
    private int editPosition;

    /**
     * 键盘监听
     */
    private View.OnKeyListener keyListener;

    /**
     * Confirm dialog shown by the back key when something has been entered; it posts to `handler`.
     */
    MessageDialog confirmDialog;

    /**
     * 保存歌曲信息并返回
     */
    final void saveMusic() {
        //新的Intent
        Intent data = new Intent();
        //如果不存在音乐实体类对象
        if (musicModel == null) {
            // New song: the name falls back to the picked file name without its extension when the
            // name field is empty, and the author falls back to a fixed placeholder when the user
            // has no nickname.
            musicModel = new MagazineEditorMusicModel();
            //设置音乐的名称
            musicModel.setMusicName(ToolsUtil
                    .isStringNullOrEmpty(musicNameEdit.getText().toString()) ? FileUtil
                    .getFileNameExceptExtision(fileNameView.getText()
                            .toString()) : musicNameEdit.getText().toString());
            //设置歌曲的故事
            musicModel.setDes(storyEdit.getText().toString());
            //设置歌曲的链接
            musicModel.setMusicUrl(musicUrl);
            //作者
            musicModel
                    .setAuthor(ToolsUtil.isStringNullOrEmpty(userInfo.getNickname()) ? "佚名" : userInfo
                            .getNickname());

            //获取歌曲的时长
            double duration = 0;//持续的时间
            // The duration is read in milliseconds and converted to seconds, so 185000 ms becomes
            // 185.0. If the file cannot be opened or prepared, the exception is swallowed and the
            // duration stays 0. The player is released in both cases.
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(musicPath);
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();//获取时间
                if (duration > 0)
                    duration /= 1000;
                LogUtil.info("duration=" + duration);
            } catch (Exception e) {

            }
            mediaPlayer.release();
            //设置歌曲的持续时间
            musicModel.setMusicPlayTime(duration);
        } else {
            //设置歌曲的名称
            musicModel.setMusicName(musicNameEdit.getText().toString());
            //设置歌曲的故事
            musicModel.setDes(storyEdit.getText().toString());
            //设置歌曲的链接
            musicModel.setMusicUrl(musicUrl);
            // Duration is only re-measured when the url no longer matches the one the screen
            // opened with, that is, when a different file was uploaded. Otherwise the stored play
            // time is kept.
            if (!musicUrl.equals(originalUrl)) {//如果原始的歌曲不等于上传的歌曲
                mediaPlayer = new MediaPlayer();
                double duration = 0;
                try {
                    mediaPlayer.setDataSource(musicPath);
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                    if (duration > 0)
                        duration /= 1000;
                    LogUtil.info("duration=" + duration);
                } catch (Exception e) {

                }
                mediaPlayer.release();
                //设置歌曲的持续时间
                musicModel.setMusicPlayTime(duration);
            }
            //设置修改的标识
            data.putExtra("position", editPosition);
        }
        //重新设置音乐实体类
        data.putExtra("editMusicModel", musicModel);
        //封装的Intent
        setResult(1024, data);
        ActivityStack.popActivity(this);
    }

    /**
     * 上传歌曲
     */
    void uploadMusic(String path) {
        HttpClient2 client = new HttpClient2();
        RequestParams params = new RequestParams();
        // The token request always declares mp3 content whatever file was picked.
        params.put("contentType", "audio/mp3");
        params.put("suffix", "mp3");
        // The picked path goes to the callback, which handles the upload after the token reply.
        client.post("https://iface.service.example/iface/token/aliyun",
                new Header[]{new BasicHeader("token",
                        userInfo.getToken())}, params, null, new MagazineUploadCallback(this, path));
    }

    /**
     * 更换音乐后更新相关的信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000
                && data != null) {//选择歌曲返回
            // Request code 1000 carries the chosen file path in the "music" extra.
            String filePath = data.getStringExtra("music");
            if (!ToolsUtil.isStringNullOrEmpty(filePath)) {//如果文件的路径不为空
                File file = new File(filePath);
                // The size string is expected to be a number, a space and a unit. A string with no
                // space is rejected as an invalid song, and the upload button is hidden.
                String fileSize = FileUtil.getFileSizeString(file.length());//获取文件的大小
                if (!fileSize.contains(" ")){
                    uploadButton.setVisibility(View.INVISIBLE);
                    musicPath = null;
                    ToolsUtil.makeToast(this, "无效的歌曲文件");
                    return;
                }
                fileNameView.setText(file.getName());//设置歌曲的文件名
                uploadButton.setText("点击上传");//上传
                uploadButton.setVisibility(View.VISIBLE);
                // For "3.52 MB" the progress text starts as "0.00 MB / 3.52 MB" and the bar resets
                // to 0.
                fileSizeValue = Double.parseDouble(fileSize.split(" ")[0]);
                fileSizeUnit = fileSize.split(" ")[1];
                progressText.setText("0.00 " + fileSizeUnit + " / " + fileSize);//上传进度
                progressBar.setProgress(0);//上传进度条
                musicPath = filePath;//歌曲的路径
                // A new file invalidates any earlier upload, so the song needs uploading again
                // before it has a url.
                musicUrl = null;//歌曲的链接
            } else {
                uploadButton.setVisibility(View.INVISIBLE);
                musicPath = null;//歌曲的路径
                ToolsUtil.makeToast(this, "无效的歌曲文件");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 界面的初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_music_editor);
        userInfo = new UserHelper(this).queryUserInfo();
        // A non-null model means edit mode. In that case `editPosition` holds its index in the
        // editor list, or -1 if the extra is missing.
        musicModel = (MagazineEditorMusicModel) getIntent().getSerializableExtra("model");
        editPosition = getIntent().getIntExtra("position", -1);
        initActivity(this);
        handler = new MagazineEditorHandler2(this);
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("编辑歌曲");

        findViewById(R.id.backButton).setOnClickListener(new MagazineEditorExitClickListener(this));
        findViewById(R.id.searchButton).setVisibility(View.GONE);
        phoneUtil = new PhoneMsgUtil(this);
        if (phoneUtil.checkNet() == 2) {
            ToolsUtil.makeToast(this, "您当前正在使用数据网络，请注意流量");
        }

        keyListener = new MagazineEditorEnterKeyListener(this);

        fileNameView = (TextView) findViewById(R.id.fileName);
        musicNameEdit = (EditText) findViewById(R.id.musicName);
        storyEdit = (EditText) findViewById(R.id.story);

        // The key listener is attached to the file name view and the name field only, not the
        // story field.
        fileNameView.setOnKeyListener(keyListener);
        musicNameEdit.setOnKeyListener(keyListener);

        //上传进度条
        progressBar = (ProgressBar) findViewById(R.id.progress);
        //上传进度
        progressText = (TextView) findViewById(R.id.tvProgress);
        uploadButton = (TextView) findViewById(R.id.upload);

        findViewById(R.id.changeMusic).setOnClickListener(new MagazineEditorSelectMusicListener(this));
        uploadButton.setOnClickListener(new MagazineEditorUploadClickListener(this));

        // In edit mode the existing song counts as already uploaded. The upload button is hidden,
        // the bar is full, and `originalUrl` remembers the url for the comparison in `saveMusic`.
        if (musicModel != null) {//如果是编辑已有的歌曲
            musicUrl = musicModel.getMusicUrl();//设置主要歌曲的信息
            originalUrl = musicUrl;
            fileNameView.setText(musicModel.getMusicName());
            uploadButton.setVisibility(View.INVISIBLE);
            progressBar.setProgress(100);
            musicNameEdit.setText(musicModel.getMusicName());
            storyEdit.setText(musicModel.getDes());
        }

        findViewById(R.id.ok).setOnClickListener(new MagazineEditorSubmitClickListener(this));
        confirmDialog = new MessageDialog(this, handler, null, 0);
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
            // Back is intercepted when a file name other than the prompt text is shown, or when
            // either text field has content. Otherwise it falls through to the default behaviour.
            if ((!fileNameView.getText().toString().equals("点击“选歌”添加歌曲"))
                    || (!ToolsUtil.isStringNullOrEmpty(musicNameEdit.getText().toString()))
                    || (!ToolsUtil.isStringNullOrEmpty(storyEdit.getText().toString()))) {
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
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

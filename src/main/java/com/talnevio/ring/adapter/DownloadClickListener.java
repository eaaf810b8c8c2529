/*
 * Opens a ringtone-setting dialog for one collection entry when its download button is clicked,
 * unless the hosting activity reports preview mode, in which case a toast is shown instead.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.MagazineDetailActivity;
import com.talnevio.ring.dialog.RingSetDialog;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.ToolsUtil;

/**
 * 下载点击监听器
 * 处理下载按钮的点击事件
 */
class DownloadClickListener implements View.OnClickListener {
    private final MusicCollectionDetail detail;

    /** 适配器实例引用 */
    final MagazineDetailAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter 适配器实例
     * @param detail  音乐详情对象
     */
    DownloadClickListener(MagazineDetailAdapter adapter, MusicCollectionDetail detail) {
        super();
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // 预览模式
        if (((MagazineDetailActivity) adapter.context).isPreviewMode()) {
            // The adapter's context is cast to MagazineDetailActivity, so this listener works only
            // when the adapter is hosted by that activity; in preview mode the click ends after
            // the toast.
            ToolsUtil.makeToast(adapter.context, "预览模式下不支持此功能");
            return;
        }

        RingSetDialog rsDialog = new RingSetDialog(adapter.context);
        // Name, id, both carriers' ringtone codes and pay types, author, URL and size are copied
        // from the collection entry into a new MusicInfo, the type the dialog's showDialog takes.
        MusicInfo rsMusic = new MusicInfo();
        rsMusic.setMusicName(detail.getMusicName());
        rsMusic.setUuid(detail.getMusicUUID());
        rsMusic.setChinaTelecom(detail.getChinaTelecom());
        rsMusic.setChinaTelecomPayType(detail.getChinaTelecomPayType());
        rsMusic.setChinaMobile(detail.getChinaMobile());
        rsMusic.setChinaMobilePayType(detail.getChinaMobilePayType());
        rsMusic.setAuthor(detail.getAuthor());
        rsMusic.setShortURL(detail.getMusicUrl());
        rsMusic.setSize(detail.getSize());

        rsDialog.showDialog(rsMusic);
    }
}

/*
 * Queues downloads for a suit of three consecutive songs starting at the clicked position,
 * starting the download service once per song. Each song's fields are copied into a
 * DownloadRingModel, its type string decides which of four flags is set, and the model is carried
 * in the "bean" extra.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.enumModel.RingtonePackageTypeEnum;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 下载套装
 */
class DownloadSuitClickListener implements View.OnClickListener {
    final MusicListAdapter owner;
    private final int position;

    DownloadSuitClickListener(MusicListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(owner.context, "enent_bell_suit");
        // Only an empty list is refused here; position through position + 2 must all be valid
        // indexes, or get throws partway through after earlier songs have already been sent to the
        // service.
        if (owner.musicList.size() != 0) {
            for(int i = this.position; i < this.position + 3; ++i) {
                DownloadRingModel model = new DownloadRingModel(owner.musicList.get(i).getMusicName(), owner.musicList.get(i).getUuid(), owner.musicList.get(i).getChinaTelecom(), owner.musicList.get(i).getChinaMobile(), owner.musicList.get(i).getChinaTelecomPayType(), owner.musicList.get(i).getChinaMobilePayType(), owner.musicList.get(i).getAuthor(), owner.musicList.get(i).getShortURL(), owner.musicList.get(i).getSize());
                // A type equal to none of the three enum names leaves setTypes uncalled, so the
                // model keeps whatever flags its constructor gave it.
                if (RingtonePackageTypeEnum.PHONE.name().equals(owner.musicList.get(i).getType())) {
                    model.setTypes(new boolean[]{true, false, false, false});
                } else if (RingtonePackageTypeEnum.ALARM.name().equals(owner.musicList.get(i).getType())) {
                    model.setTypes(new boolean[]{false, true, false, false});
                } else if (RingtonePackageTypeEnum.NOTIFICATION.name().equals(owner.musicList.get(i).getType())) {
                    model.setTypes(new boolean[]{false, false, true, false});
                }

                // setPackage ties the action to this app's own package, and startService runs
                // three times for one click, once per song.
                Intent intent = new Intent("com.talnevio.downloadService").setPackage(this.owner.context.getPackageName());
                intent.putExtra("bean", model);
                this.owner.context.startService(intent);
            }
        } else {
            ToolsUtil.makeToast(this.owner.context, "铃音数据无效，无法设置铃声");
        }

    }
}

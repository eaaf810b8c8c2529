/*
 * Builds an in-memory preview of the magazine being edited and opens MagazineDetailActivity with
 * isPreviewMode set. The user's nickname and head image, the titles and a DIYPUBLICITY type go
 * into a MusicCollection. Each image becomes a Banner and each music entry a
 * MusicCollectionDetail. The collection and both lists are then passed as Intent extras.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.model.Banner;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.enumModel.MagazineEnum;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class MagazineEditorPreviewClickListener implements View.OnClickListener {

    final MagazineEditorActivity activity;

    MagazineEditorPreviewClickListener(MagazineEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no music entries there is nothing to preview, so the user gets a toast and no
        // screen opens.
        if (activity.magazine.getDetails().size() == 0) {
            ToolsUtil.makeToast(activity, "您还未添加歌曲，无法预览");
            return;
        }
        MusicCollection musicCollection = new MusicCollection();
        musicCollection.setNickname(activity.userInfo.getNickname());
        musicCollection.setMainImg(activity.userInfo.getHeadImg());
        musicCollection.setTitle(activity.magazine.getTitle());
        musicCollection.setTitleSmall(activity.magazine.getTitleSmall());
        musicCollection.setType(MagazineEnum.DIYPUBLICITY.name());

        List<Banner> banners = new ArrayList<Banner>();
        for (int i = 0; i < activity.magazine.getImgs().size(); i++) {
            Banner banner = new Banner();
            LogUtil.info("imgUrl=" + activity.magazine.getImgs().get(i).getUrl());
            banner.setImgUrl(activity.magazine.getImgs().get(i).getUrl());
            banner.setSort(activity.magazine.getImgs().get(i).getSort());
            banners.add(banner);
        }
        List<MusicCollectionDetail> details = new ArrayList<MusicCollectionDetail>();
        for (int i = 0; i < activity.magazine.getDetails().size(); i++) {
            MusicCollectionDetail detail = new MusicCollectionDetail();
            // Entries carry no author, so an empty string is set.
            detail.setAuthor("");
            detail.setDes(activity.magazine.getDetails().get(i).getDes());
            detail.setMusicName(activity.magazine.getDetails().get(i).getMusicName());
            // The play time is passed as text through String.valueOf, so 185 becomes "185".
            detail.setMusicPlayTime(String.valueOf(activity.magazine.getDetails().get(i).getMusicPlayTime()));
            detail.setMusicUrl(activity.magazine.getDetails().get(i).getMusicUrl());
            details.add(detail);
        }
        Intent intent = new Intent(activity, MagazineDetailActivity.class);
        intent.putExtra("magazine", musicCollection);
        intent.putExtra("isPreviewMode", true);
        // Both lists are sent as Serializable extras. ArrayList is Serializable, so this holds as
        // long as Banner and MusicCollectionDetail are too.
        intent.putExtra("previewDataList", (Serializable) details);
        intent.putExtra("previewImgList", (Serializable) banners);
        activity.startActivity(intent);
    }

}

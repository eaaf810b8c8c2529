/*
 * Handles a click on one banner in SearchActivity by reading activity.banners at the stored
 * position and opening a detail screen for it. A banner whose type equals MagazineEnum.COLLECTIONS
 * is copied into a MusicMenuModel and opens MusicMenuDetailActivity. One equal to PUBLICITY is
 * copied into a MusicCollection and opens MagazineDetailActivity. Any other type, a null entry or
 * an empty list does nothing.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.model.Banner;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.model.enumModel.MagazineEnum;

class BannerClickListener implements View.OnClickListener {
    final SearchActivity activity;
    /**
     * The index is fixed at construction but only read at click time, so the list must still be
     * that long when the banner is clicked.
     */
    private final int position;

    BannerClickListener(
            SearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 跳转相应期刊
        if (activity.banners.size() != 0) {
            // The size check only guards the empty list: with two banners and position 3, get is
            // still reached and throws IndexOutOfBoundsException.
            Banner banner = activity.banners.get(position);
            // A null entry is skipped silently. A non-null banner must have a non-null type,
            // because equals is called on it.
            if (banner != null) {
                // 合辑
                if (banner.getType().equals(
                        MagazineEnum.COLLECTIONS.name())) {
                    // Fields are mapped across under different names. paperId becomes the uuid,
                    // titleSmall the content, authorImg the head image and author the user name.
                    MusicMenuModel musicMenuModel = new MusicMenuModel();
                    musicMenuModel.setUuid(banner.getPaperId());
                    musicMenuModel.setTitle(banner.getTitle());
                    musicMenuModel.setContent(banner
                            .getTitleSmall());
                    musicMenuModel.setHeadImg(banner
                            .getAuthorImg());
                    musicMenuModel.setLikecount(banner
                            .getLikecount());
                    musicMenuModel.setSharecount(banner
                            .getSharecount());
                    musicMenuModel.setTitleImg(banner
                            .getTitleImg());
                    musicMenuModel.setUserName(banner
                            .getAuthor());
                    Intent intent = new Intent(
                            activity,
                            MusicMenuDetailActivity.class);
                    // putExtra only compiles for a Serializable or Parcelable value, so
                    // MusicMenuModel must stay one of these.
                    intent.putExtra("data",
                            musicMenuModel);
                    intent.putExtra("position", position);
                    // Both branches send the same position and broadcastType 2 alongside their
                    // model.
                    intent.putExtra("broadcastType", 2);
                    activity.startActivity(intent);
                } else if (banner.getType().equals(
                        MagazineEnum.PUBLICITY.name())) {
                    // 期刊
                    Intent intent = new Intent(
                            activity,
                            MagazineDetailActivity.class);
                    // A publicity banner becomes a MusicCollection instead. That object also
                    // carries the type string and the tag URL, record size and record time.
                    MusicCollection collection = new MusicCollection();
                    collection.setUuid(banner
                            .getPaperId());
                    collection.setTitle(banner.getTitle());
                    collection.setTitleSmall(banner
                            .getTitleSmall());
                    collection.setAuthor(banner
                            .getAuthor());
                    collection.setHeadImg(banner
                            .getAuthorImg());
                    collection.setLikecount(banner
                            .getLikecount());
                    collection.setSharecount(banner
                            .getSharecount());
                    collection.setTypeStr(banner
                            .getTypeStr());
                    collection.setTagUrl(banner
                            .getTagUrl());
                    collection.setTagRecordSize(banner
                            .getTagRecordSize());
                    collection.setTagRecordTime(banner
                            .getTagRecordTime());

                    // This branch uses the key magazine where the collection branch uses data.
                    intent.putExtra(
                            "magazine",
                            collection);
                    intent.putExtra("position", position);
                    intent.putExtra("broadcastType", 2);
                    // Only the publicity path sends showFooter, and it is always false here.
                    intent.putExtra("showFooter", false);
                    activity.startActivity(intent);
                }
            }
        }
    }
}

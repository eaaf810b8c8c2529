/*
 * Starts a lookup of a collection entry's information. It shows a loading text in the status view
 * and makes the query area unclickable against repeated taps. It then passes the entry, the row
 * and the current user, which may be null, to the adapter's shareMusic.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.UserInfo;

/**
 * 查询信息点击监听器
 * 处理查询音乐信息的点击事件
 */
class QueryInfoClickListener implements View.OnClickListener {
    private final MusicItemHolder holder;
    private final MusicCollectionDetail detail;

    /** 适配器实例引用 */
    final MagazineDetailAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter 适配器实例
     * @param holder  列表项的ViewHolder
     * @param detail  音乐详情对象
     */
    QueryInfoClickListener(MagazineDetailAdapter adapter, MusicItemHolder holder, MusicCollectionDetail detail) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        holder.statusText.setText("获取信息中");
        holder.queryLayout.setClickable(false);
        UserInfo ui = adapter.userHelper.queryUserInfo();
        adapter.shareMusic(detail, holder, ui);
    }
}

/*
 * Holds the views of one magazine collection row for MagazineDetailAdapter, including its
 * expandable detail panel and action areas. The listeners in this package read and restyle these
 * views. ItemToggleClickListener checks detailLayout's visibility to choose between expanding and
 * collapsing. LoginResultHandler calls performClick on setRingLayout or favoriteLayout to replay
 * an action after login.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.widget.PlayButton;

/**
 * 列表项ViewHolder
 * 用于缓存列表项中的各个视图组件
 */
class MusicItemHolder {
    /** 列表项视图 */
    View itemView;
    /** 图标图片 */
    ImageView iconImage;
    /** 播放按钮 */
    PlayButton playButton;
    /** 歌曲名称 */
    TextView nameText;
    /** 时长文本 */
    TextView durationText;
    /** 作者文本 */
    TextView authorText;
    /** 箭头图标 */
    ImageView arrowImage;
    /** 大小文本 */
    TextView sizeText;
    /** 状态文本 */
    TextView statusText;
    /** 电信彩铃文本 */
    TextView telecomText;
    /** 移动彩铃文本 */
    TextView mobileText;
    /** 详情展开区域 */
    LinearLayout detailLayout;
    /** 标题区域 */
    LinearLayout titleLayout;
    /** 操作按钮区域 */
    LinearLayout actionLayout;
    /** 查询信息区域 */
    LinearLayout queryLayout;
    /** 收藏区域 */
    LinearLayout favoriteLayout;
    /** 额外区域 */
    LinearLayout extraLayout;
    /** 根布局 */
    RelativeLayout rootLayout;
    /** 设置铃声区域 */
    LinearLayout setRingLayout;
    /** 操作区域 */
    LinearLayout optionsLayout;
    /** 底部区域 */
    LinearLayout bottomLayout;
    /** 适配器实例引用 */
    final MagazineDetailAdapter adapter;

    /**
     * 构造方法
     */
    MusicItemHolder(MagazineDetailAdapter adapter) {
        this.adapter = adapter;
    }
}

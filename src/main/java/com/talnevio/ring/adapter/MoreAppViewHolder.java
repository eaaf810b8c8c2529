/*
 * Caches the icon, name and description views of one recommended-app row; MoreAppAdapter.getView
 * stores it as the row's tag to avoid repeated view lookups.
 */
package com.talnevio.ring.adapter;

import android.widget.TextView;

import com.talnevio.ring.widget.RoundedCornerImageView;

/**
 * 更多应用列表项视图持有者
 */
class MoreAppViewHolder {
    /** 应用图标 */
    RoundedCornerImageView icon;
    /** 应用名称 */
    TextView name;
    /** 应用描述 */
    TextView des;
    /** 适配器实例引用 */
    final MoreAppAdapter adapter;

    /**
     * 构造方法
     */
    MoreAppViewHolder(MoreAppAdapter adapter) {
        this.adapter = adapter;
    }
}

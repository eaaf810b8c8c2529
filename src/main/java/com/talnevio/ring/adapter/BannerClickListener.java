package com.talnevio.ring.adapter;

import android.view.View;

/**
 * Banner项点击监听器
 */
class BannerClickListener implements View.OnClickListener {
    private final int position;

    /** 适配器实例引用 */
    final BannerAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter  适配器实例
     * @param position 列表项位置
     */
    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // The position can run past the banner count, so it wraps with modulo: with 3 banners,
        // position 7 selects index 1. The banner list must not be empty.
        adapter.listener.onIndexSelected(position % adapter.banners.size());
    }
}

/*
 * Supplies banner rows to an adapter view as an endlessly repeating sequence. getCount reports
 * Integer.MAX_VALUE, and every position is folded back onto the banner list by modulo. getView
 * reuses or inflates a row and loads the banner image through ImageUtil, with loading and failure
 * placeholders. It then attaches a click listener that carries the raw, unwrapped position.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnevio.ring.R;
import com.talnevio.ring.model.Banner;
import com.talnevio.ring.util.ImageUtil;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

    List<Banner> banners;
    private ImageUtil imageUtil;
    private LayoutInflater inflater;

    public BannerAdapter(Context context, List<Banner> bannerList) {
        banners = bannerList;
        imageUtil = new ImageUtil(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Maps any position onto the list: with 3 banners, position 7 gives 7 % 3 = 1, the second
     * banner. The list must not be empty, because the modulo divides by its size.
     */
    public Banner getBanner(int position) {
        return banners.get(position % banners.size());
    }

    ItemIndexCallback listener;

    // Effectively endless so the banner can be scrolled in a loop
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return getBanner(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the unwrapped position, so ids stay distinct even where positions share a
        // banner.
        return position;
    }

    public void setListener(ItemIndexCallback listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.banner_item, parent, false);
        }
        ImageView bannerImage = (ImageView) convertView.findViewById(R.id.banner);
        bannerImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        imageUtil.display(getBanner(position % banners.size()).getImgUrl(), bannerImage,
                R.drawable.image_loading_2, R.drawable.image_load_failure_2);
        // The listener is replaced on every bind, so a recycled view always reports the position
        // it now shows.
        convertView.setOnClickListener(new BannerClickListener(this, position));
        return convertView;
    }
}

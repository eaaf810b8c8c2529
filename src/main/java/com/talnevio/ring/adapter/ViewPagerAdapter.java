/*
 * Serves a list of ready-made views to a ViewPager. Each page is the view at its position: it is
 * added to the container when the page is instantiated and removed when it is destroyed. A null
 * list is replaced by an empty one, which gives a count of zero.
 */
package com.talnevio.ring.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnevio.ring.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views != null?views:new ArrayList<View>();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		LogUtil.error("instantiateItem");
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity, because instantiateItem returns the view itself as the
		// page key.
		return view == object;
	}

}

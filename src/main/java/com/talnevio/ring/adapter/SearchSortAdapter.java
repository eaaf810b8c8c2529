/*
 * Binds like RingGroupAdapter but uses the search_sort_item layout. Each row shows one RingGroup's
 * group name and is recycled through a SearchSortHolder stored as the view tag.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.RingGroup;

import java.util.List;

public class SearchSortAdapter extends BaseAdapter {
    private List<RingGroup> list;
    private LayoutInflater inflater;

    public SearchSortAdapter(Context c, List<RingGroup> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(c);
    }

    /**
     * Indexes the constructor's list directly, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public RingGroup getGroupAt(int position) {
        return this.list.get(position);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroupAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchSortHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_sort_item, parent, false);
            holder = new SearchSortHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (SearchSortHolder) convertView.getTag();
        }
        // Set on every call because a recycled row still shows the previous group's name.
        holder.title.setText(this.list.get(position).getGroupname());
        return convertView;
    }
}

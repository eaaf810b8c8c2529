/*
 * Shows each RingGroup's group name in a gridview_item cell, recycling cells through a
 * RingGroupHolder kept as the view tag. Positions index the given list directly and double as item
 * ids.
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

public class RingGroupAdapter extends BaseAdapter {
    private List<RingGroup> list;
    private LayoutInflater inflater;

    public RingGroupAdapter(Context c, List<RingGroup> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(c);
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell reuses its holder, so only the title text is set per call. The
        // constructor's list is used as is, and changes to it appear after notifyDataSetChanged.
        RingGroupHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.gridview_item, parent, false);
            holder = new RingGroupHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (RingGroupHolder) convertView.getTag();
        }
        holder.title.setText(this.list.get(position).getGroupname());
        return convertView;
    }

}

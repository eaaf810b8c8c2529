/*
 * Shows text suggestions from a fixed source list, narrowed by SuggestFilter. The filter reads
 * items and limit and writes shownItems, which getCount, getItem and getView read.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talnevio.ring.R;

import java.util.List;

public class SearchSuggestAdapter extends BaseAdapter implements Filterable {
    List<String> items;
    /**
     * Maximum number of matches kept for a non-empty query; zero or less means no cap.
     */
    int limit = 10;

    private Filter filter;
    /**
     * Held by SuggestFilter while it copies items for an empty query.
     */
    final Object lock = new Object();
    /**
     * Assigned only by SuggestFilter.publishResults, so it is null until a filter pass finishes,
     * and getCount must not run before that.
     */
    List<String> shownItems;
    private LayoutInflater inflater;

    public SearchSuggestAdapter(Context c, List<String> list, int limit) {
        this.items = list;
        this.limit = limit;
        this.inflater = LayoutInflater.from(c);
    }

    public String getSuggestion(int position) {
        return this.shownItems.get(position);
    }

    @Override
    public int getCount() {
        return this.shownItems.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so every call returns the same filter bound to this adapter.
        if (this.filter == null) {
            this.filter = new SuggestFilter(this);
        }
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getSuggestion(position));
        return convertView;
    }

}

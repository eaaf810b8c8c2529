/*
 * Filters the suggestion adapter's items by case-insensitive prefix. performFiltering builds the
 * match list on Filter's worker thread, and publishResults hands it to the adapter and refreshes
 * the list.
 */
package com.talnevio.ring.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SuggestFilter extends Filter {

        final SearchSuggestAdapter owner;

        SuggestFilter(SearchSuggestAdapter owner) {
            super();
            this.owner = owner;
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            // An empty or null query copies every item and ignores limit.
            if (constraint == null || constraint.length() == 0) {
                synchronized (owner.lock) {
                    List<String> values = new ArrayList<String>(owner.items);
                    results.values = values;
                    results.count = values.size();
                }
            } else {
                // Both sides are lower-cased with the Chinese locale, so "AB" matches "abc".
                String prefix = constraint.toString().toLowerCase(Locale.CHINESE);
                int count = owner.items.size();
                List<String> newValues = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    String value = owner.items.get(i);
                    String valueText = value.toLowerCase(Locale.CHINESE);
                    if (valueText.startsWith(prefix)) {
                        newValues.add(value);
                    }
                    // Stops once the match count reaches limit. With limit 3, the loop breaks
                    // right after the third match.
                    if (owner.limit > 0 && newValues.size() > (owner.limit - 1)) {
                        break;
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // A count of zero invalidates the list instead of only notifying a change.
            owner.shownItems = (List<String>) results.values;
            if (results.count > 0) {
                owner.notifyDataSetChanged();
            } else {
                owner.notifyDataSetInvalidated();
            }
        }

    }

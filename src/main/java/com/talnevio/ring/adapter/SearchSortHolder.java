/*
 * Caches the title TextView of one search_sort_item row for SearchSortAdapter to reuse.
 */
package com.talnevio.ring.adapter;

import android.widget.TextView;

class SearchSortHolder {
            TextView title;
            final SearchSortAdapter owner;

            SearchSortHolder(SearchSortAdapter owner) {
                this.owner = owner;
            }
        }

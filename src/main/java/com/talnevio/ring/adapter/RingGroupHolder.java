/*
 * Caches the title TextView of one gridview_item cell for RingGroupAdapter to reuse.
 */
package com.talnevio.ring.adapter;

import android.widget.TextView;

class RingGroupHolder {
            TextView title;
            final RingGroupAdapter owner;

            RingGroupHolder(RingGroupAdapter owner) {
                this.owner = owner;
            }
        }

/*
 * Caches the four TextViews of one contacts_item row so ContactsAdapter.getView avoids repeated
 * findViewById calls.
 */
package com.talnevio.ring.adapter;

import android.widget.TextView;

class ContactsHolder {
        TextView name;
        TextView phone;
        TextView recode_funny;
        TextView recode_invite;
        final ContactsAdapter owner;

        ContactsHolder(ContactsAdapter owner) {
            this.owner = owner;
        }
    }

/*
 * Toggles one contact's selection in a ContactsSelectAdapter when its row is tapped. It hides the
 * soft keyboard, flips the check icon, keeps the adapter's selected list and selectedCount in
 * step, and reports the new count to ContactsRingtoneSetActivity. The adapter's context must be
 * that activity, since every step casts it.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.ContactsRingtoneSetActivity;
import com.talnevio.ring.model.Contacts;

class ContactSelectClickListener implements View.OnClickListener {
            final ContactsSelectAdapter owner;
            private final ViewHolder3 holder;
            private final Contacts contact;

            ContactSelectClickListener(ContactsSelectAdapter owner, ViewHolder3 holder, Contacts contact) {
                this.owner = owner;
                this.holder = holder;
                this.contact = contact;
            }

            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, using the row's window token; a null manager skips
                // this step.
                InputMethodManager imm = ((ContactsRingtoneSetActivity) owner.context).getInputMethodManager();
                if (null != imm) {
                    // 隐藏软键盘
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(holder.mainBtn.getWindowToken(), 0);
                }

                // Membership is decided by List.contains, which uses Contacts.equals. Icon, list
                // and counter change together in both branches, so the counter stays equal to the
                // list size unless other code edits one of them.
                if (owner.selected.contains(contact)) {
                    holder.checked.setImageResource(R.drawable.contacts_select_false);
                    owner.selected.remove(contact);
                    owner.selectedCount--;
                    ((ContactsRingtoneSetActivity) owner.context).updateOkButtonText(owner.selectedCount);
                    if (owner.selectedCount == 0)
                        ((ContactsRingtoneSetActivity) owner.context).setOkButtonEnabled(true);
                } else {
                    holder.checked.setImageResource(R.drawable.contacts_select_true);
                    owner.selected.add(contact);
                    owner.selectedCount++;
                    ((ContactsRingtoneSetActivity) owner.context).updateOkButtonText(owner.selectedCount);
                    if (owner.selectedCount > 0)
                        ((ContactsRingtoneSetActivity) owner.context).setOkButtonEnabled(false);
                }
            }
        }

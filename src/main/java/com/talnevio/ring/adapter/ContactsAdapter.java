/*
 * Binds a list of Contacts to contacts_item rows, showing name and phone with placeholders for
 * empty values. One of two labels is chosen by whether the contact has the app installed. Rows are
 * recycled: a ContactsHolder is stored as the view tag on first inflation and read back
 * afterwards. getPositionForLetter gives a scroll target by scanning spellings from the top.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {
    private List<Contacts> list;
    private LayoutInflater inflater;

    public ContactsAdapter(Context c, List<Contacts> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(c);
    }

    /**
     * Reads the backing list directly, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public Contacts getContact(int position) {
        return this.list.get(position);
    }

    /** The first row whose pinyin spelling starts with letter (either case), or -1. */
    public int getPositionForLetter(char letter) {
        // Linear scan where the first match wins. For spellings "bai", "chen", "cui" and letter
        // 'C', the result is 1.
        for (int i = 0; i < list.size(); i++) {
            String spelling = list.get(i).getNameSpelling();
            if (spelling != null && spelling.length() > 0
                    && Character.toUpperCase(spelling.charAt(0)) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contacts contact = this.list.get(position);
        ContactsHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.contacts_item, parent, false);
            holder = new ContactsHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.recode_funny = (TextView) convertView.findViewById(R.id.recode_funny);
            holder.recode_invite = (TextView) convertView.findViewById(R.id.recode_invite);
            // Hidden once at inflation; recycled rows keep it hidden because nothing in this
            // adapter shows it again.
            convertView.findViewById(R.id.currentRingtone).setVisibility(View.GONE); // 不展示当前铃声设置
            convertView.setTag(holder);
        } else {
            holder = (ContactsHolder) convertView.getTag();
        }
        holder.name.setText(ToolsUtil.isStringNullOrEmpty(contact.getName()) ? "未知姓名" : contact.getName());
        holder.phone.setText(ToolsUtil.isStringNullOrEmpty(contact.getTel()) ? "未知号码" : contact.getTel());
        // Exactly one of the two labels is visible per row. Both visibilities are set on every
        // call because a recycled view may still carry the other state.
        if (contact.isAppInstalled()) {
            holder.recode_funny.setVisibility(View.VISIBLE);
            holder.recode_invite.setVisibility(View.GONE);
        } else {
            holder.recode_funny.setVisibility(View.GONE);
            holder.recode_invite.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}

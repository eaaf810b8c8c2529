/*
 * Lists Contacts in the contacts_item layout for ContactsRingtoneSetActivity. Each row shows a
 * letter header above the first contact of its spelling group, the contact's current ringtone
 * line, and a check icon for multi-selection. The context is cast to that activity on every bind,
 * so it must be one. When the activity shows its menu, row taps go to ContactSelectClickListener,
 * which edits selected and selectedCount. notifyDataSetChanged wipes that selection.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.ContactsRingtoneSetActivity;
import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsSelectAdapter extends BaseAdapter {

    private List<Contacts> list;
    private LayoutInflater inflater;
    /**
     * Emptied again by notifyDataSetChanged. selected and selectedCount change together.
     */
    List<Contacts> selected;
    int selectedCount = 0;
    Context context;

    public ContactsSelectAdapter(Context context, List<Contacts> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.selected = new ArrayList<Contacts>();
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    public char getSectionAt(int position) {
        // Takes the first character of the pinyin spelling, upper-cased in the default locale. A
        // null or empty spelling throws here.
        return list.get(position).getNameSpelling().substring(0, 1).toUpperCase(Locale.getDefault()).charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(char section) {
        // Scans from the top with the same upper-casing as getSectionAt. For spellings "an", "bo",
        // "bu" and section 'B', it returns 1; -1 means no row starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getNameSpelling().substring(0, 1).toUpperCase(Locale.getDefault());
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public Contacts getContact(int position) {
        return list.get(position);
    }

    public List<Contacts> getSelected() {
        // Returns the live list, not a copy. After notifyDataSetChanged the adapter holds a new
        // list, and a reference taken earlier stops being updated.
        return selected;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getContact(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contacts contact = this.list.get(position);
        ViewHolder3 holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.contacts_item, parent, false);
            holder = new ViewHolder3(this);
            holder.tabView = (TextView) convertView.findViewById(R.id.header);
            holder.mainBtn = (LinearLayout) convertView.findViewById(R.id.mainBtn);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.titleView = (TextView) convertView.findViewById(R.id.phone);
            holder.currentRingtone = (TextView) convertView.findViewById(R.id.currentRingtone);
            convertView.findViewById(R.id.recode_funny).setVisibility(View.GONE);
            convertView.findViewById(R.id.recode_invite).setVisibility(View.GONE);
            convertView.findViewById(R.id.setImg).setVisibility(View.GONE);
            holder.checked = (ImageView) convertView.findViewById(R.id.checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder3) convertView.getTag();
        }

        // In gift mode the ringtone line is hidden. Otherwise it shows the contact's ringtone, or
        // a system-default label when that value is empty.
        if (((ContactsRingtoneSetActivity) context).isRingtoneGift()) {
            holder.currentRingtone.setVisibility(View.GONE);
        } else {
            holder.currentRingtone.setText("当前铃声：" + (ToolsUtil.isStringNullOrEmpty(contact.getCurrentRingtone()) ? "系统来电铃声" : contact.getCurrentRingtone()));
        }

        if (!((ContactsRingtoneSetActivity) context).isShowMenu()) {
            holder.checked.setVisibility(View.GONE);
        } else {
            holder.checked.setVisibility(View.VISIBLE);
        }

        // 首字母第一次出现的位置显示分类标题
        if (position == this.getPositionForSection(getSectionAt(position))) {
            holder.tabView.setVisibility(View.VISIBLE);
            String catalog = list.get(position).getNameSpelling().substring(0, 1).toUpperCase(Locale.getDefault());
            // Any first character outside A-Z, such as a digit, gets the "#" label. Header
            // placement still compares the raw character.
            if (!catalog.matches("[A-Z]")) {
                catalog = "#";
            }
            holder.tabView.setText(catalog);
        } else {
            holder.tabView.setVisibility(View.GONE);
        }

        holder.nameView.setText(ToolsUtil.isStringNullOrEmpty(contact.getName()) ? "未知姓名" : contact.getName());
        holder.titleView.setText(ToolsUtil.isStringNullOrEmpty(contact.getTel()) ? "未知号码" : contact.getTel());
        // The icon follows the selected list, so a recycled row shows the right state for its new
        // contact.
        if (this.selected.contains(contact)) {
            holder.checked.setImageResource(R.drawable.contacts_select_true);
        } else {
            holder.checked.setImageResource(R.drawable.contacts_select_false);
        }

        if (((ContactsRingtoneSetActivity) context).isShowMenu()) {
            // A fresh listener is bound on every call so it captures this row's holder and
            // contact.
            holder.mainBtn.setOnClickListener(new ContactSelectClickListener(this, holder, contact));
        } else {
            if (!((ContactsRingtoneSetActivity) context).isRingtoneGift()) {
                holder.mainBtn.setBackgroundColor(Color.TRANSPARENT);
            } else {
                holder.mainBtn.setOnClickListener(new ContactClickListener(this, contact));
            }
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Resets the counter together with the list so the two agree before the views rebind.
        this.selectedCount = 0;
        this.selected = new ArrayList<Contacts>();
        super.notifyDataSetChanged();
    }

}

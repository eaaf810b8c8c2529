/*
 * Binds the magazine's music entries to editor rows, numbering them from 1 and wiring each row's
 * delete view to MagazineEditorDeleteClickListener. Rows are inflated once, then reused through
 * the MagazineEditorItemViewHolder stored as the view's tag. The constructor also assigns
 * activity.userDb, which other editor listeners read.
 */
package com.talnevio.ring.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.MagazineEditorMusicModel;

import java.util.List;

class MagazineEditorMusicAdapter extends BaseAdapter {

    final MagazineEditorActivity activity;
    private LayoutInflater inflater;
    private List<MagazineEditorMusicModel> musicList;

    /**
     * musicList is a raw List used as List<MagazineEditorMusicModel>. Any other element type fails
     * with ClassCastException in getMusic when its row is bound.
     */
    public MagazineEditorMusicAdapter(MagazineEditorActivity activity, Context context, List musicList) {
        this.activity = activity;
        this.musicList = musicList;
        inflater = LayoutInflater.from(activity);
        activity.userDb = new UserHelper(context);
    }

    public MagazineEditorMusicModel getMusic(int position) {
        return musicList.get(position);
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return getMusic(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an entry's id changes when entries are reordered or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MagazineEditorItemViewHolder holder;
        if (convertView == null) {
            holder = new MagazineEditorItemViewHolder(this);
            convertView = inflater.inflate(R.layout.magazine_editor_item, parent, false);
            holder.numView = (TextView) convertView.findViewById(R.id.num);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.deleteView = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (MagazineEditorItemViewHolder) convertView.getTag();
        }
        // Evaluated left to right, so the sum is taken before the string is appended. Position 0
        // shows "1", giving 1-based numbering.
        holder.numView.setText(position + 1 + "");
        MagazineEditorMusicModel stabbleModel = getMusic(position);
        holder.titleView.setText(stabbleModel.getMusicName());
        // A new listener on each bind keeps the captured position correct for recycled rows.
        holder.deleteView.setOnClickListener(new MagazineEditorDeleteClickListener(this, position));
        return convertView;
    }

}

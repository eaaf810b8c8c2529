/*
 * Grid adapter for the cover editor, with two kinds of rows. A MagazineEditorBannerModel item
 * shows its local image, a delete button and an upload-state label. Any other object shows as an
 * add tile, and clicking it opens the resultHandler dialog. Each bind gives the row a new
 * DeleteCoverClickListener tied to its position, and every image is sized to one square edge
 * computed once in the constructor.
 */
package com.talnevio.ring.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.MagazineEditorBannerModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;

import java.util.List;

class MagazineCoverAdapter extends BaseAdapter {
    final MagazineCoverEditorActivity activity;
    private int coverSize;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference, not copied, so changes its owner makes to it appear after
     * notifyDataSetChanged.
     */
    private List<Object> items;

    public MagazineCoverAdapter(MagazineCoverEditorActivity magazineCoverEditorActivity, List list) {
        this.activity = magazineCoverEditorActivity;
        this.items = list;
        this.inflater = LayoutInflater.from(magazineCoverEditorActivity);
        // Cover edge in pixels: the first value from PhoneMsgUtil.getDPI(), multiplied by 11,
        // divided by 15, then divided by 3 and truncated. Example: 1080 gives 11880 / 15 = 792,
        // then 792 / 3 = 264.
        this.coverSize = (int) (((((double) new PhoneMsgUtil(magazineCoverEditorActivity).getDPI()[0]) * 11.0d) / 15.0d) / 3.0d);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when an earlier item is removed.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CoverViewHolder coverViewHolder;
        // A recycled view is reused only when its holder was built for this same position;
        // otherwise a new row is inflated. The cast assumes every tag is a CoverViewHolder.
        if (view == null || ((CoverViewHolder) view.getTag()).position != i) {
            CoverViewHolder newHolder = new CoverViewHolder(this.activity);
            View inflate = this.inflater.inflate(R.layout.magazine_editor_cover_item, viewGroup, false);
            newHolder.cover = (ImageView) inflate.findViewById(R.id.cover);
            newHolder.deleteButton = inflate.findViewById(R.id.delete);
            newHolder.stateText = (TextView) inflate.findViewById(R.id.up_state);
            newHolder.position = i;
            inflate.setTag(newHolder);
            coverViewHolder = newHolder;
            view = inflate;
        } else {
            coverViewHolder = (CoverViewHolder) view.getTag();
        }
        Object obj = this.items.get(i);
        ViewGroup.LayoutParams layoutParams = coverViewHolder.cover.getLayoutParams();
        // Width and height are set on the existing params at each bind, so every cover image is
        // the same square.
        layoutParams.width = this.coverSize;
        layoutParams.height = this.coverSize;
        if (obj instanceof MagazineEditorBannerModel) {
            MagazineEditorBannerModel magazineEditorBannerModel = (MagazineEditorBannerModel) obj;
            // Visibility 0 is View.VISIBLE and 8 is View.GONE.
            coverViewHolder.deleteButton.setVisibility(0);
            String uri = magazineEditorBannerModel.getUri();
            LogUtil.error("uri:" + uri);
            coverViewHolder.cover.setImageURI(Uri.parse(uri));
            // Uploaded covers get a listener whose onClick is empty.
            coverViewHolder.cover.setOnClickListener(new PlaceholderClickListener(this));
            String url = magazineEditorBannerModel.getUrl();
            int state = magazineEditorBannerModel.getState();
            LogUtil.error("state:" + state);
            // State 0 shows the uploading label, state 1 hides it and state 2 (a failed upload,
            // markUploadFailed) shows the failure label.
            if (state == 0) {
                coverViewHolder.stateText.setText("上传中");
                coverViewHolder.stateText.setVisibility(0);
            } else if (state == 1) {
                coverViewHolder.stateText.setVisibility(8);
            } else if (state == 2) {
                coverViewHolder.stateText.setVisibility(0);
                coverViewHolder.stateText.setText("上传失败");
            }
            if (url != null) {
                url.equals("");
            }
        } else {
            // A non-banner item is drawn as the add tile: the delete button is hidden, the add
            // drawable is shown and a click opens the resultHandler dialog.
            coverViewHolder.deleteButton.setVisibility(8);
            coverViewHolder.cover.setImageResource(R.drawable.edit_maga_add);
            coverViewHolder.cover.setOnClickListener(new AddCoverClickListener(this));
        }
        // The delete listener is set on every row, including the add tile where the button is
        // hidden, and it captures i as it was at this bind.
        coverViewHolder.deleteButton.setOnClickListener(new DeleteCoverClickListener(this, i));
        return view;
    }
}

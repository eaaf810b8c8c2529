/*
 * Binds a list of recommended-app models to rows that show an icon, a name and a description. Rows
 * are recycled through a MoreAppViewHolder kept in the view's tag, so inflating and findViewById
 * happen only when a new row is created. Every call then rebinds all three views from the model at
 * that position.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.MoreAppModel;
import com.talnevio.ring.util.ImageUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.RoundedCornerImageView;

import java.util.List;

/**
 * 更多应用适配器
 * 用于显示推荐的应用列表
 */
public class MoreAppAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Backs getCount, getItem and getView directly. The list passed to the constructor is stored
     * as is, so later changes to it show only after the adapter is notified.
     */
    private List<MoreAppModel> models;
    private ImageUtil imageLoader;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param models  应用模型列表
     */
    public MoreAppAdapter(Context context, List<MoreAppModel> models) {
        this.inflater = LayoutInflater.from(context);
        this.models = models;
        this.imageLoader = new ImageUtil(context);
    }

    /**
     * 获取指定位置的应用模型
     *
     * @param position 位置索引
     * @return 应用模型对象
     */
    public MoreAppModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreAppModel model = models.get(position);

        MoreAppViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.more_app_item, parent, false);
            viewHolder = new MoreAppViewHolder(this);
            viewHolder.icon = (RoundedCornerImageView) convertView.findViewById(R.id.icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.des = (TextView) convertView.findViewById(R.id.des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MoreAppViewHolder) convertView.getTag();
        }

        // Null or empty names and titles are replaced by fallback text, so a recycled row never
        // keeps the previous app's text.
        imageLoader.display(model.getImgUrl(), viewHolder.icon, R.drawable.image_loading_1, R.drawable.image_loading_1);
        viewHolder.name.setText(ToolsUtil.isStringNullOrEmpty(model.getName()) ? "未知应用" : model.getName());
        viewHolder.des.setText(ToolsUtil.isStringNullOrEmpty(model.getTitle()) ? "该应用没有描述。" : model.getTitle());

        return convertView;
    }
}

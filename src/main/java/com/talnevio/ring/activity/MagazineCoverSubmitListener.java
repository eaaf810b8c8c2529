/*
 * Submit handler for the cover editor. It checks the title, the description, at least one cover
 * and the network in a fixed order, stopping at the first failure with a toast. When every check
 * passes, it packs the banner models into a MagazineEditorModel and opens MagazineEditorActivity
 * with it.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.model.MagazineEditorBannerModel;
import com.talnevio.ring.model.MagazineEditorModel;
import com.talnevio.ring.util.EmojiFilter;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

class MagazineCoverSubmitListener implements View.OnClickListener {

    final MagazineCoverEditorActivity activity;


    MagazineCoverSubmitListener(MagazineCoverEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.titleEdit.getText().toString();

        if (ToolsUtil.isStringNullOrEmpty(title)) {
            ToolsUtil.makeToast(activity, "请输入杂志名称");
            return;
        }

        if (EmojiFilter.containsEmoji(title)) {
            ToolsUtil.makeToast(activity, "杂志名称中不能包含表情等特殊内容");
            return;
        }
        // length counts UTF-16 units, so 15 Chinese characters pass; emoji were already rejected
        // above.
        if (title.length() > 15) {
            ToolsUtil.makeToast(activity, "杂志名称不能超过15字，请检查");
            return;
        }
        String titleSmall = activity.titleSmallEdit.getText().toString();

        if (ToolsUtil.isStringNullOrEmpty(titleSmall)) {
            ToolsUtil.makeToast(activity, "请输入杂志描述");
            return;
        }

        if (EmojiFilter.containsEmoji(titleSmall)) {
            ToolsUtil.makeToast(activity, "杂志描述中不能包含表情等特殊内容");
            return;
        }

        // Same rule as the title, with a limit of 20.
        if (titleSmall.length() > 20) {
            ToolsUtil.makeToast(activity, "杂志描述不能超过20字，请检查");
            return;
        }

        // One entry is not enough, matching the cancel check; the loop below keeps only
        // MagazineEditorBannerModel entries.
        if (activity.coverItems.size() <= 1) {
            ToolsUtil.makeToast(activity, "请至少选择一张封面图");
            return;
        }

        // Both checkNet results 0 and -1 are treated as no usable network.
        if (activity.phoneUtil.checkNet() == 0 || activity.phoneUtil.checkNet() == -1) {
            ToolsUtil.makeToast(activity, "亲~ 您的网络好像有问题，请检查网络");
            return;
        }

        MagazineEditorModel model = new MagazineEditorModel();
        model.setTitle(title);
        model.setTitleSmall(titleSmall);

        List<MagazineEditorBannerModel> list = new ArrayList<>();

        int size = activity.coverItems.size();
        for (int i = 0; i < size; i++) {
            Object obj = activity.coverItems.get(i);
            if (obj instanceof MagazineEditorBannerModel) {
                MagazineEditorBannerModel model1 = (MagazineEditorBannerModel) obj;
                // Sort counts down from size, so earlier items get higher values; for example,
                // with size 3 and banners at indexes 1 and 2, they get sort 2 and 1. The models in
                // coverItems are changed in place.
                model1.setSort(size - i);
                list.add(model1);
            }
        }
        model.setImgs(list);

        Intent intent = new Intent(activity, MagazineEditorActivity.class);
        // The whole model, including its banner list, travels to the next screen under the key
        // "model".
        intent.putExtra("model", model);
        activity.startActivity(intent);
    }
}

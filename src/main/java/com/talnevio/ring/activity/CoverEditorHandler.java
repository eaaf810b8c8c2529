/*
 * Message handler for MagazineCoverEditorActivity that holds the activity through a WeakReference.
 * Pending messages therefore do not keep the activity alive, and they are dropped once it is gone.
 * Message 1004 carries a picked image uri, adds it as a new cover in state 0 and starts its
 * upload. 1005 redraws the grid after an upload changes a cover. 100000 removes the activity
 * through the activity manager.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.model.MagazineEditorBannerModel;
import com.talnevio.ring.util.LogUtil;

import java.lang.ref.WeakReference;

class CoverEditorHandler extends Handler {
    private WeakReference<MagazineCoverEditorActivity> activityRef;

    public CoverEditorHandler(MagazineCoverEditorActivity magazineCoverEditorActivity) {
        this.activityRef = new WeakReference<>(magazineCoverEditorActivity);
    }

    @Override
    public void handleMessage(Message message) {
        MagazineCoverEditorActivity magazineCoverEditorActivity = this.activityRef.get();
        if (magazineCoverEditorActivity == null) {
            return;
        }
        switch (message.what) {
            case 1005:
                LogUtil.error("执行更新");
                magazineCoverEditorActivity.gridAdapter.notifyDataSetChanged();
                return;
            case 1004:
                String str = (String) message.obj;
                MagazineEditorBannerModel magazineEditorBannerModel = new MagazineEditorBannerModel();
                magazineEditorBannerModel.setUri(str);
                magazineEditorBannerModel.setState(0);
                // The cover is inserted before the last element, so that element stays at the end.
                // coverItems must hold at least one item, or index -1 throws.
                magazineCoverEditorActivity.coverItems.add(magazineCoverEditorActivity.coverItems.size() - 1, magazineEditorBannerModel);
                // This caps the list at five items. Example: four covers plus the trailing item
                // become six after the insert, and the trailing item, now at index 5, is removed.
                if (magazineCoverEditorActivity.coverItems.size() > 5) {
                    magazineCoverEditorActivity.coverItems.remove(5);
                }
                // The upload starts only once the model is in the list, so its later state change
                // shows up in the grid.
                magazineCoverEditorActivity.uploadBanner(magazineEditorBannerModel);
                magazineCoverEditorActivity.gridAdapter.notifyDataSetChanged();
                return;
            case 100000:
                magazineCoverEditorActivity.activityManager.popActivity(magazineCoverEditorActivity);
                return;
            default:
                return;
        }
    }
}

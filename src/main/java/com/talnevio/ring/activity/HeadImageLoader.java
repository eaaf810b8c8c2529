/*
 * Runnable posted by UserMagazineDetailCallback after the author head image URL is stored on the
 * magazine. It loads that URL into authorImage through ImageUtilHead and passes main_user_icon for
 * both drawable arguments.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ImageUtilHead;

class HeadImageLoader implements Runnable {
    final UserMagazineDetailCallback callback;

    HeadImageLoader(UserMagazineDetailCallback userMagazineDetailCallback) {
        this.callback = userMagazineDetailCallback;
    }

    @Override
    public void run() {
        ImageUtilHead.display(this.callback.activity.magazine.getHeadImg(), this.callback.activity.authorImage, R.drawable.main_user_icon, R.drawable.main_user_icon);
    }
}

/*
 * Orders local music files newest first by lastModified, breaking ties by the pinyin spelling of
 * their lower-cased names.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.NativeMusicModel;

import java.util.Comparator;
import java.util.Locale;

class NativeMusicComparator implements Comparator<NativeMusicModel> {
    final MusicSelectorActivity activity;
    NativeMusicComparator(MusicSelectorActivity activity){
        this.activity = activity;
    }

    /**
     * Returns -1 when left is newer, so times 200 against 100 put left first; equal times compare
     * the activity's pinyinParser spellings with compareTo, lower-casing in the default locale.
     */
    public int compareByTimeThenName(NativeMusicModel left, NativeMusicModel right) {
        if (left.getLastModified() > right.getLastModified()) {
            return -1;
        } else if (left.getLastModified() < right.getLastModified()) {
            return 1;
        } else {
            return activity.pinyinParser.getSpelling(left.getName().toLowerCase(Locale.getDefault()))
                    .compareTo(activity.pinyinParser.getSpelling(right.getName().toLowerCase(Locale.getDefault())));
        }
    }

    @Override
    public int compare(NativeMusicModel left, NativeMusicModel right) {
        return compareByTimeThenName(left, right);
    }
}

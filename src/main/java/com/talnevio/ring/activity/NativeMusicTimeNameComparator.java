/*
 * Orders local music newest first by last-modified time. Songs with the same time are ordered A to
 * Z by the pinyin spelling of their lowercased names.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.NativeMusicModel;

import java.util.Comparator;
import java.util.Locale;

/**
 * 按修改时间(和名称排序 - 适用于 修改日期相同的歌曲)
 */
class NativeMusicTimeNameComparator implements Comparator {
    final DiyMusicSelectorActivity activity;
    NativeMusicTimeNameComparator(DiyMusicSelectorActivity activity) {
        this.activity = activity;
    }

    public int compareByTimeThenName(
            NativeMusicModel f1, NativeMusicModel f2) {
        int result = 0;
        // A larger lastModified sorts first. For example, 200 against 100 gives -1.
        if (f1.getLastModified() > f2.getLastModified()) {
            result = -1;
        } else if (f1.getLastModified() < f2.getLastModified()) {
            result = 1;
        } else {
            // Names are lowercased with the default locale before conversion, so the tie order
            // ignores case.
            result = activity.pinyinParser.getSpelling(f1.getName().toLowerCase(
                    Locale.getDefault())).compareTo(
                    activity.pinyinParser.getSpelling(f2.getName().toLowerCase(
                            Locale.getDefault())));
        }
        return result;
    }

    @Override
    public int compare(Object obj0, Object obj1) {
        NativeMusicModel f0 = (NativeMusicModel) obj0;
        NativeMusicModel f1 = (NativeMusicModel) obj1;
        return compareByTimeThenName(f0, f1);
    }
}

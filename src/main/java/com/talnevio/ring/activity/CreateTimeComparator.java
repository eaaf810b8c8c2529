/*
 * Raw Comparator that orders MusicCollection items newest first by comparing their createTime
 * strings.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollection;

import java.util.Comparator;

//按创建时间降序排列
class CreateTimeComparator implements Comparator {
    final LoveManagerHandler handler;

    CreateTimeComparator(LoveManagerHandler handler) {
        this.handler = handler;
    }

    public int compareCreateTime(MusicCollection acc1, MusicCollection acc2) {

        String strAcc1 = acc1.getCreateTime();
        String strAcc2 = acc2.getCreateTime();
        // Comparing acc2 to acc1 reverses the natural order. String order matches time order only
        // when both times share one fixed-width format, and a null createTime throws.
        return strAcc2.compareTo(strAcc1);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // Any element that is not a MusicCollection throws ClassCastException here.
        return compareCreateTime((MusicCollection) arg0, (MusicCollection) arg1);
    }
}

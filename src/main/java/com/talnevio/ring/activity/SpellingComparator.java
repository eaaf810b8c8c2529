/*
 * A raw Comparator whose Object method casts both items to NativeMusicModel, so sorting a list of
 * any other type throws ClassCastException.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.NativeMusicModel;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders items by the pinyinParser spelling of their lower-cased names, compared as strings.
 */
class SpellingComparator implements Comparator
{
	final MusicSelectorActivity activity;
	
	SpellingComparator(MusicSelectorActivity activity)
	{
		this.activity = activity;
	}
	public int compare(NativeMusicModel o1, NativeMusicModel o2) {
		// Lower-casing uses the device's default locale, so both names are folded the same way
		// before their spellings are compared.
		return activity.pinyinParser.getSpelling(o1.getName().toLowerCase(Locale.getDefault())).compareTo(activity.pinyinParser.getSpelling(o2.getName().toLowerCase(Locale.getDefault())));
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compare((NativeMusicModel) obj1, (NativeMusicModel) obj2);
	}
}

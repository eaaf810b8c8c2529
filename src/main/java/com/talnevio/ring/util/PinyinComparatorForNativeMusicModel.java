/*
 * Orders local music entries by the pinyin spelling of their names, computed by the shared
 * PinyinCharacterParser on every comparison. Spellings opening with a letter A–Z in either case
 * come before all others; within a group, first words differing only in case put the
 * uppercase-initial one first, and otherwise whole spellings compare ignoring case. An empty
 * spelling makes substring throw.
 */
package com.talnevio.ring.util;

import com.talnevio.ring.model.NativeMusicModel;

import java.util.Comparator;
import java.util.Locale;

public class PinyinComparatorForNativeMusicModel implements Comparator<NativeMusicModel> {

	private PinyinCharacterParser parser;

	public PinyinComparatorForNativeMusicModel(){
		parser = PinyinCharacterParser.getInstance();
	}
	@Override
	public int compare(NativeMusicModel lhs, NativeMusicModel rhs) {
		String spelling1 = parser.getSpelling(lhs.getName());
		String spelling2 = parser.getSpelling(rhs.getName());
		String sortKey1 = spelling1.substring(0, 1).toUpperCase(Locale.getDefault());
		String sortKey2 = spelling2.substring(0, 1).toUpperCase(Locale.getDefault());
		if (sortKey1.matches("[A-Z]")) {
		} else {
			sortKey1="#";
		}
		if (sortKey2.matches("[A-Z]")) {
		} else {
			sortKey2="#";
		}
		if (!"#".equals(sortKey1) && "#".equals(sortKey2)) {
			return -1;
		} 
		else if ("#".equals(sortKey1) && !"#".equals(sortKey2)) {
			return 1;
		}
		else {
			//拼写仅大小写不同时，大写在前
			String name1 = spelling1.split(" ")[0];
			String name2 = spelling2.split(" ")[0];
			// The case tie-break applies only when first words differ solely by case; identical
			// first words fall through to the full lowercase comparison.
			if(name1.equalsIgnoreCase(name2) && !name1.equals(name2)){
				if(name1.substring(0, 1).matches("[A-Z]") && name2.substring(0, 1).matches("[a-z]")){
					return -1;
				}else if(name1.substring(0, 1).matches("[a-z]") && name2.substring(0, 1).matches("[A-Z]")){
					return 1;
				}else{
					return name1.compareTo(name2);
				}
			} else
				return spelling1.toLowerCase(Locale.getDefault())
						.compareTo(spelling2.toLowerCase(Locale.getDefault()));
		}
	}
}

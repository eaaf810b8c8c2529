/*
 * Orders contacts by their stored name spelling: spellings starting with a letter A–Z in either
 * case sort before all others, which share the '#' group. Within one group, first words equal
 * apart from case put the uppercase-initial one first; otherwise full spellings compare ignoring
 * case. An empty spelling makes substring throw.
 */
package com.talnevio.ring.util;

import com.talnevio.ring.model.Contacts;

import java.util.Comparator;
import java.util.Locale;

public class PinyinComparatorForContacts implements Comparator<Contacts> {

	@Override
	public int compare(Contacts lhs, Contacts rhs) {
		String sortKey1 = lhs.getNameSpelling().substring(0, 1).toUpperCase(Locale.getDefault());
		String sortKey2 = rhs.getNameSpelling().substring(0, 1).toUpperCase(Locale.getDefault());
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
			String spelling1 = lhs.getNameSpelling().split(" ")[0];
			String spelling2 = rhs.getNameSpelling().split(" ")[0];
			// Example: "Li Ming" and "li hua" have first words equal ignoring case, "L" is
			// uppercase and "l" lowercase, so "Li Ming" sorts first without looking at the rest.
			if(spelling1.equalsIgnoreCase(spelling2) && !spelling1.equals(spelling2)){
				if(spelling1.substring(0, 1).matches("[A-Z]") && spelling2.substring(0, 1).matches("[a-z]")){
					return -1;
				}else if(spelling1.substring(0, 1).matches("[a-z]") && spelling2.substring(0, 1).matches("[A-Z]")){
					return 1;
				}else{
					return spelling1.compareTo(spelling2);
				}
			} else
				return lhs.getNameSpelling().toLowerCase(Locale.getDefault())
						.compareTo(rhs.getNameSpelling().toLowerCase(Locale.getDefault()));
		}
	}
}

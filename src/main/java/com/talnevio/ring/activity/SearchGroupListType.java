/*
 * Gives the generic type List<RingGroup> that SearchGroupCallback hands to the activity's
 * jsonMapper.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.RingGroup;

import java.util.List;

class SearchGroupListType extends com.google.gson.reflect.TypeToken<List<RingGroup>>{
	
	final SearchGroupCallback owner;

	SearchGroupListType(SearchGroupCallback owner){
		
		this.owner = owner;
		
	}
	
}

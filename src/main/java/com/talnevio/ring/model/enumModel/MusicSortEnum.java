/*
 * Five sort keys, from BOOST to COMMENT, with no attached data.
 */
package com.talnevio.ring.model.enumModel;

public enum MusicSortEnum
{
	BOOST,
	TIME,
	LIKE,
	COLLECT,
	COMMENT
}

/*
 * Three magazine kinds; reordering them changes each constant's ordinal value.
 */
package com.talnevio.ring.model.enumModel;

public enum MagazineEnum
{
	/**
	 * 热门推荐
	 */
	COLLECTIONS,
	/**
	 * 官方杂志
	 */
	PUBLICITY,
	
	/**
	 * 用户杂志
	 */
	DIYPUBLICITY
	
	
}

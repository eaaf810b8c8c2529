package com.talnevio.ring.model.enumModel;

/**
 * Shares three constant names with MagazineEnum, but the types are unrelated. Compare across them
 * by name().
 */
public enum BannerEnum
{
	/**
	 * 热门推荐
	 */
	COLLECTIONS,
	/**
	 * 杂志界面
	 */
	PUBLICITY,
	
	/**
	 * 个人杂志
	 */
	DIYPUBLICITY,
	
	/**
	 * 淘宝
	 */
	TB,
	
	/**
	 * 网页
	 */
	WAP,
	
	/**
	 * APP
	 */
	APP
	
	
}

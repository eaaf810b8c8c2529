package com.talnevio.ring.model.enumModel;

/**
 * Declaration order sets ordinal(). Add new constants at the end to keep existing ordinals.
 */
public enum ShareTypeEnum
{
	/**
	 * 官方杂志分享
	 */
	PUBLICITY,
	/**
	 * 热门推荐分享
	 */
	COLLECTIONS,
	
	/**
	 * 音乐页分享
	 */
	MUSIC,
	/**
	 * 个人好友杂志
	 */
	USERMAGAZINE
}

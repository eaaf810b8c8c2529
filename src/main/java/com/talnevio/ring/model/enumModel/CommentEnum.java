package com.talnevio.ring.model.enumModel;

/**
 * valueOf is case-sensitive: Music and Musics match only these exact spellings.
 */
public enum CommentEnum
{
	/**
	 * 单首音乐	
	 */
	Music,
	/**
	 * 杂志
	 */
	Magazine,
	
	/**
	 * 更多音乐
	 */
	Musics
}

package com.talnevio.ring.model.enumModel;

/**
 * valueOf is case-sensitive, so the lowercase nlu matches only the exact name nlu.
 */
public enum PushMsgEnum
{
	/**
	 * 打开淘宝
	 */
	TB,
	
	/**
	 * 打开网页
	 */
	WAP,
	
	/**
	 * 消息
	 */
	MESSAGE,
	
	/**
	 * 官方杂志
	 */
	PUBLICITY,
	
	/**
	 * 用户杂志
	 */
	COLLECTIONS,
	/**
	 * 单曲
	 */
	MUSIC,
	
	/**
	 * 打开云微盒子
	 */
	SL,
	/**
	 * 忽略
	 */
	nlu;
}

package com.talnevio.ring.util;

/**
 * 表情字符检查
 */
public class EmojiFilter {

	/** 含有表情（符号区、补充平面字符或变体选择符）时返回 true */
	public static boolean containsEmoji(String source) {
		if (source == null) {
			return false;
		}
		for (int i = 0; i < source.length(); i = source.offsetByCodePoints(i, 1)) {
			int codePoint = source.codePointAt(i);
			if (codePoint >= 0x10000 || (codePoint >= 0x2600 && codePoint <= 0x27BF) || codePoint == 0xFE0F) {
				return true;
			}
		}
		return false;
	}
}

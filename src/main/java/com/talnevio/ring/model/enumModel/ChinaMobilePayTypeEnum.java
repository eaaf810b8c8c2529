/*
 * Two pay-type constants; MONTHLY has ordinal 0 and SINGLE ordinal 1.
 */
package com.talnevio.ring.model.enumModel;

/**
 * 中国移动付费类型
 */
public enum ChinaMobilePayTypeEnum
{
	MONTHLY, SINGLE
}

/*
 * The same two constants as the mobile enum, declared as a separate type.
 */
package com.talnevio.ring.model.enumModel;

/**
 * 中国电信付费类型
 */
public enum ChinaTelecomPayTypeEnum
{
	MONTHLY, SINGLE
}

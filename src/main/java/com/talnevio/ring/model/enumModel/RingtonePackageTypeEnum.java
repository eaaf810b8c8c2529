/*
 * Three package kinds; values() returns PHONE, ALARM and NOTIFICATION in that order.
 */
package com.talnevio.ring.model.enumModel;

/**
 * 铃音包的类型枚举变量
 */
public enum RingtonePackageTypeEnum
{
	PHONE, ALARM, NOTIFICATION
}

/*
 * Lists four ringtone kinds; declaration order fixes each constant's ordinal.
 */
package com.talnevio.ring.model;

/**
 * 铃音类型
 * 
 */
public enum RingType {
	RING, DIY, RESERVE, COMM
}

/*
 * Three constants, RING, PAPER and COLLECTIONS, with no fields or methods.
 */
package com.talnevio.ring.model.enumModel;

public enum LoveModelEnum
{
	RING,
	PAPER,
	COLLECTIONS
}

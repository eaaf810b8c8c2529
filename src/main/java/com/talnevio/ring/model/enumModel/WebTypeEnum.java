/*
 * Two constants, URL and WAP; valueOf accepts only these exact names.
 */
package com.talnevio.ring.model.enumModel;

/**
 * 打开内嵌网页的方式
 */
public enum WebTypeEnum
{
	URL,WAP
}

/*
 * Response wrapper that pairs a numeric code and a message with one KuaixunObj page.
 */
package com.ixvimex.portfolio.hxkuaixun;

import com.ixvimex.baselib.IKeepClass;

public class KuaixunQueryResult implements IKeepClass{
	public int code;
	public String msg;
	public KuaixunObj obj;
}

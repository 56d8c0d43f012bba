/*
 * Plain data record of one entry in a KuaixunObj page: text, images, status, tag and up and down
 * counts.
 */
package com.ixvimex.portfolio.hxkuaixun;

import com.ixvimex.baselib.IKeepClass;

public class KuaixunInfo implements IKeepClass {
	public String content;
	public long createdTime;
	public int downCounts;
	public String id;
	public String images;
	public String imagesRemark;
	public int status;
	public int tag;
	public String title;
	public int upCounts;
	public String url;
}

/*
 * One page of KuaixunInfo entries, with the paging counters and a time value.
 */
package com.ixvimex.portfolio.hxkuaixun;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class KuaixunObj implements IKeepClass{
	public int currentPage;
	public long currentTime;
	public List<KuaixunInfo> inforList;
	public int pageCount;
	public int pageSize;
	public int recordCount;
}

/*
 * Lists the four states a chart display can be in.
 */
package com.ixvimex.portfolio.ui.chart;

public enum ChartState {
	LOADING,
	SUCCESS,
	ERROR,
	NOT_SUPPORT
}

package com.melnerix.kuyu.widgets.view_list;

/**
 * 供调用的类必须实现接口
 */
public interface OnRefreshListener {
	/**
	 * 下拉刷新
	 */
	public void onDownPullRefresh();
	
	/**
	 * 加载更多
	 */
	public void onLoadingMore();

}

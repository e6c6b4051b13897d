/*
 * Plain holder of one result page: the page number and page count as ints, the result count as
 * text, and the page's Sub_data cells, with no check that these values agree.
 */
package com.zenrilor.adapter.dao;

import java.util.List;

/**
 * One page of search results; total is a String as the server sends it.
 */
public class SearchResult {
	private int current_page;
	private String total;
	private int total_page;
	private List<Sub_data> list;

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public int getTotal_page() {
		return total_page;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

	public List<Sub_data> getList() {
		return list;
	}

	public void setList(List<Sub_data> list) {
		this.list = list;
	}
}

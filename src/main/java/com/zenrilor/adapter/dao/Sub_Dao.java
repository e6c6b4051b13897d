/*
 * Holds one page of results: two item lists together with paging data, the current page,
 * current_cid and total page count as ints, and an overall total kept as a String.
 */
package com.zenrilor.adapter.dao;

import java.util.List;

public class Sub_Dao {

	/**
	 * sub_list and sub_data have no access modifier, so code in this package can reach them
	 * without going through the accessors.
	 */
	List<Sub_List> sub_list;

	List<Sub_data> sub_data;
	private int current_page;

	public List<Sub_List> getSub_list() {
		return sub_list;
	}

	public void setSub_list(List<Sub_List> sub_list) {
		this.sub_list = sub_list;
	}

	public List<Sub_data> getSub_data() {
		return sub_data;
	}

	public void setSub_data(List<Sub_data> sub_data) {
		this.sub_data = sub_data;
	}

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public int getCurrent_cid() {
		return current_cid;
	}

	public void setCurrent_cid(int current_cid) {
		this.current_cid = current_cid;
	}

	public int getTotal_page() {
		return total_page;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

	/**
	 * total is a String while total_page is an int, so compare or compute with them only after
	 * converting one of them.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	private int current_cid;

	private int total_page;

	private String total;

}

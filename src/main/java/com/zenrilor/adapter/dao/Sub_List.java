package com.zenrilor.adapter.dao;

/**
 * One row of a category's sub-menu (list_class of list.php).
 */
public class Sub_List {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}

package com.zenrilor.adapter.dao;

/**
 * One recipe cell of a list or search page (data).
 */
public class Sub_data {
	private String id;
	private String title;
	private String titlepic;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTitlepic() {
		return titlepic;
	}
}

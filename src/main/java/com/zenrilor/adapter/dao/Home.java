/*
 * Holds the homedao string with lists of Tj_data and List_class items, each reached through plain
 * accessors.
 */
package com.zenrilor.adapter.dao;

import java.util.List;

public class Home {
	private String homedao;
	private List<Tj_data> tj_data;
	private List<List_class> list_class;

	public String getHomedao() {
		return homedao;
	}

	public void setHomedao(String homedao) {
		this.homedao = homedao;
	}

	public List<Tj_data> getTj_data() {
		return tj_data;
	}

	public void setTj_data(List<Tj_data> tj_data) {
		this.tj_data = tj_data;
	}

	/**
	 * Exposed as the tj_class property, although the field is list_class, so mapping by field and
	 * mapping by accessor see different names.
	 */
	public List<List_class> getTj_class() {
		return list_class;
	}

	public void setTj_class(List<List_class> list_class) {
		this.list_class = list_class;
	}

}

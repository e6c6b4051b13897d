/*
 * Plain holder of a category's id, title, picture address and type, all strings, each with a
 * getter and setter that neither checks nor converts the value.
 */
package com.zenrilor.adapter.dao;

/**
 * One home category (list_class).
 */
public class List_class {
	private String id;
	private String title;
	private String img;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

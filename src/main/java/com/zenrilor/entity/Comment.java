package com.zenrilor.entity;

/**
 * One comment of get_pl.php; fields are named as its JSON keys.
 */
public class Comment {
	private String user_name;
	private String content;
	private String create_time;
	private String create_source;
	private String floor;
	private String photo;

	public String getUserName() {
		return user_name;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return create_time;
	}

	public String getCreateSource() {
		return create_source;
	}

	public String getFloor() {
		return floor;
	}

	public String getPhoto() {
		return photo;
	}
}

package com.zenrilor.adapter.dao;

/**
 * One recommended recipe of the home screen (tj_data).
 */
public class Tj_data {
	private String title;
	private String img;
	private String gongxiao;

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getGongxiao() {
		return gongxiao;
	}
}

package com.zenrilor.entity;

/**
 * One dish of news_others.php, a picture a user made of the recipe; fields are named as its JSON
 * keys.
 */
public class Dish {
	private String user_name;
	private String user_photo;
	private String photo;

	public String getUser_name() {
		return user_name;
	}

	public String getUser_photo() {
		return user_photo;
	}

	public String getPhoto() {
		return photo;
	}
}

package com.zenrilor.adapter.dao;

import java.util.List;

/**
 * One step of a recipe in the step pictures screen: its title and its picture addresses.
 */
public class Image {
	private String title;
	private List<String> images;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}

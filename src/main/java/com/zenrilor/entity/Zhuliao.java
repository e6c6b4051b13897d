package com.zenrilor.entity;

import java.io.Serializable;

/**
 * One main ingredient of a recipe and its amount.
 */
public class Zhuliao implements Serializable {
	private String title;
	private String amount;

	public String getTitle() {
		return title;
	}

	public String getAmount() {
		return amount;
	}
}

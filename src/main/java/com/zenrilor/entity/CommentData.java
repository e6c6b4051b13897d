package com.zenrilor.entity;

import java.util.List;

/**
 * One page of get_pl.php: the recipe's comment total and up to 10 comments.
 */
public class CommentData {
	private String total;
	private List<Comment> data;

	public String getTotal() {
		return total;
	}

	public List<Comment> getData() {
		return data;
	}
}

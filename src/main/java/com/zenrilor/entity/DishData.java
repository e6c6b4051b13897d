package com.zenrilor.entity;

import java.util.List;

/**
 * One page of news_others.php: the recipe's dish total and up to 10 dishes.
 */
public class DishData {
	public int total;
	public List<Dish> data;

	public List<Dish> getData() {
		return data;
	}
}

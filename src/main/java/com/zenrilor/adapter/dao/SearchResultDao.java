/*
 * Declares an empty class with no fields or methods.
 */
package com.zenrilor.adapter.dao;

public class SearchResultDao {
}

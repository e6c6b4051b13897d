package com.zenrilor.adapter.dao;

/**
 * Menu entry type of MyDB_Search.select, which parses no response and so fills none.
 */
public class MenuDao {
}

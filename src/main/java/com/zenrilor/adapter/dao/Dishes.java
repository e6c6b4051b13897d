package com.zenrilor.adapter.dao;

/**
 * A dish that a user made from the recipe; the older detail screen keeps a list of them.
 */
public class Dishes {
}

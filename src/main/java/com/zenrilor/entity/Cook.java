package com.zenrilor.entity;

import java.io.Serializable;

/**
 * An entry of a recipe's cook_mys list; the screens show only the count of dishes.
 */
public class Cook implements Serializable {
}

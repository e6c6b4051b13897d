package com.zenrilor.entity;

import java.io.Serializable;

/**
 * An entry of a recipe's pl list; the comments screen loads the comments themselves.
 */
public class PlBean implements Serializable {
}

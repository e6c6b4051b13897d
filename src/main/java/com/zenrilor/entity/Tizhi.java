/*
 * Declares an empty class with no fields or methods.
 */
package com.zenrilor.entity;

public class Tizhi {
}

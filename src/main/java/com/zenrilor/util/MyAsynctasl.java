/*
 * Declares a class with no fields or methods.
 */
package com.zenrilor.util;

public class MyAsynctasl {
}

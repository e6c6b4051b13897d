/*
 * Prints one greeting line to standard output when run as a program.
 */
package com.zenrilor;

public class Explain {
	public static void main (String []args){
		 System.out.println("hello world");
	}

}

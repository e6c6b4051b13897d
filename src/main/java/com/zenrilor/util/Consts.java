package com.zenrilor.util;

import com.zenrilor.R;

public class Consts {
	/** The icons of the step numbers 1 to 9: NUM_PIC[n - 1] shows n. */
	public static final int[] NUM_PIC = {R.drawable.num_1, R.drawable.num_2, R.drawable.num_3,
			R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8,
			R.drawable.num_9};
}

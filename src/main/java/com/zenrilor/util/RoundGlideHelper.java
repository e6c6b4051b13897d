/*
 * Builds Glide rounded-corner transformations. The radius is a dimension resource converted to
 * pixels for the context's display, and the margin is zero. The two methods differ only in the
 * resource they read.
 */
package com.zenrilor.util;

import android.content.Context;

import com.zenrilor.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RoundGlideHelper {

    public static RoundedCornersTransformation createRound(Context context) {
        return new RoundedCornersTransformation(context,context.getResources().getDimensionPixelSize(R.dimen.card_radius),0);
    }

	/*
	 * 使用较小的圆角半径
	 */
    public static RoundedCornersTransformation createSmallRound(Context context) {
        return new RoundedCornersTransformation(context,context.getResources().getDimensionPixelSize(R.dimen.size_5),0);
    }

}

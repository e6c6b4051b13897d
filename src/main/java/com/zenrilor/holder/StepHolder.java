/*
 * Inflates one step row and fills it from a RecipeStep: the step number, its text, and one
 * ImageView per image URL. Glide loads each image into a fit-centred, rounded square of size_300.
 * The constructor does not attach the row to the parent, so callers take it from getView and add
 * it themselves.
 */
package com.zenrilor.holder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.zenrilor.R;
import com.zenrilor.entity.RecipeStep;
import com.zenrilor.util.RoundGlideHelper;

public class StepHolder {

	private View mContentView;

	private TextView mTextIndex;
	private TextView mTextContent;
	private LinearLayout mImageLayout;
	private Context context ;
	private int imagePadding ;

	public StepHolder(Context context, ViewGroup parentView) {
		this.context = context ;
		mContentView = LayoutInflater.from(context).inflate(R.layout.li_recipe_step, parentView, false);
		mTextIndex = (TextView) mContentView.findViewById(R.id.li_recipe_detail_zf_index);
		mTextContent = (TextView) mContentView.findViewById(R.id.li_recipe_detail_zf_content);
		mImageLayout = (LinearLayout) mContentView.findViewById(R.id.li_recipe_stpe_image_layout);
		// Bottom margin placed under each image, converted to pixels once here.
		imagePadding = context.getResources().getDimensionPixelOffset(R.dimen.size_10);
	}

	/**
	 * Images are appended to mImageLayout without clearing it, so a second setData on the same
	 * holder shows both sets of images.
	 */
	public void setData(RecipeStep recipeStep) {

		// String.valueOf stops setText from treating the int index as a string resource id.
		mTextIndex.setText(String.valueOf(recipeStep.getIndex()));
		mTextContent.setText(recipeStep.getContent());
		if (recipeStep.getImages() != null) {
			for (int i = 0; i < recipeStep.getImages().size(); i++) {
				ImageView imageView = new ImageView(mContentView.getContext());

				LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.size_300), LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0,0,0,imagePadding);
				mImageLayout.addView(imageView,params);
				// The cast needs an Activity context; while that activity is finishing, Glide is
				// skipped and the empty ImageView stays in the layout.
				if (context != null &&!((Activity)context).isFinishing()) {
					Glide.with(mContentView.getContext())
							.load(recipeStep.getImages().get(i))
							.override(context.getResources().getDimensionPixelOffset(R.dimen.size_300), context.getResources().getDimensionPixelOffset(R.dimen.size_300))
							.bitmapTransform(new FitCenter(context),RoundGlideHelper.createRound(context))
							.into(imageView);
				}
				Log.d("aa",recipeStep.getImages().get(i));
			}
		}
	}

	public View getView() {
		return mContentView;
	}
}

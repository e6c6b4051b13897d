/*
 * Carries one step between screens as a Parcelable, writing and reading its number, its text and
 * its list of pictures.
 */
package com.zenrilor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One making step of a recipe: its number, text and pictures.
 */
public class RecipeStep implements Parcelable {
	/**
	 * Set from the step's "n@" prefix or from its position, as parseSteps decides.
	 */
	private int index;
	private String content;
	private List<String> images;

	public RecipeStep(int index, String content, List<String> images) {
		this.index = index;
		this.content = content;
		this.images = images;
	}

	/**
	 * Must read in the same order that writeToParcel writes: the int, then the string, then the
	 * string list.
	 */
	protected RecipeStep(Parcel in) {
		this.index = in.readInt();
		this.content = in.readString();
		this.images = in.createStringArrayList();
	}

	public int getIndex() {
		return index;
	}

	public String getContent() {
		return content;
	}

	public List<String> getImages() {
		return images;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.index);
		dest.writeString(this.content);
		// A null picture list is written as null and is read back as null.
		dest.writeStringList(this.images);
	}

	public static final Parcelable.Creator<RecipeStep> CREATOR = new Parcelable.Creator<RecipeStep>() {
		@Override
		public RecipeStep createFromParcel(Parcel source) {
			return new RecipeStep(source);
		}

		@Override
		public RecipeStep[] newArray(int size) {
			return new RecipeStep[size];
		}
	};
}

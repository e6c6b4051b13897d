package com.zenrilor.util;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cached cell views by position; past the size limit the oldest one is dropped first.
 */
public class FIFOLimitedMemoryCache extends LinkedHashMap<Integer, View> {
	private final int sizeLimit;

	public FIFOLimitedMemoryCache(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<Integer, View> eldest) {
		return size() > sizeLimit;
	}
}

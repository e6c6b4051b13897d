/*
 * Stand-in for umeng's update agent (not served, and there is no update server here): the
 * download callbacks the home screen registers.
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}

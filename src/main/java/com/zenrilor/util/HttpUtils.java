/*
 * Posts form-encoded parameters to a URL and returns the response body as text, or turns that text
 * into an object with Gson. The typed overload calls the text overload, so both use ten-second
 * connect and read timeouts and both give null unless the server answers 200 with a body.
 */
package com.zenrilor.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/**
	 * Each map entry becomes one UTF-8 form field, and a null map sends an empty form. Returns
	 * null for a status other than 200, a missing entity, or any exception.
	 */
	public static String post(String url, Map<String ,String> parmas){
		HttpPost request = new HttpPost(url);
		HttpParams httpParams = new BasicHttpParams();
		//设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		String content=null; 
		List<NameValuePair> requestParams = new ArrayList<NameValuePair> ();
		//拼接出带参数的地址，仅用于日志
		String str = url;
		if (parmas != null) {
			boolean first = true;
			for (String key : parmas.keySet()) {
				requestParams.add(new BasicNameValuePair(key, parmas.get(key)));
				str += (first ? "?" : "&") + key + "=" + parmas.get(key);
				first = false;
			}
		}
		Log.i("url", str);
		try {
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(requestParams, "utf-8");
			request.setEntity(requestHttpEntity);
			HttpClient client = new DefaultHttpClient(httpParams);
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					content=EntityUtils.toString(entity, "utf-8");
					Log.i("TAG", "content    ---"+content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			content = null;
		}
		return content;
	}

    /**
     * Gives null when the text overload returns null or an empty string. Gson parse errors are not
     * caught here, so they reach the caller.
     */
    public static <T> T post(String url, Map<String ,String> parmas, Class<T> clazz) {
		String json = post(url, parmas);
		T ret = null;
		if(!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			ret = gson.fromJson(json,clazz);
		}
		return ret;
	}
}

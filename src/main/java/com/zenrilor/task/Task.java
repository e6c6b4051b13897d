/*
 * Runs an HTTP GET or POST on an AsyncTask worker thread, parses a 200 response body as XML with
 * dom4j, and hands the root element to the subclass. Subclasses supply getURL, progressbarShow,
 * start and end. The call order is progressbarShow on the UI thread, then the request and
 * start(root) in the background, then a toast chosen from the result code, end(s) and progressEnd
 * back on the UI thread. The status code, the toast message and the GET/POST choice live in static
 * fields, so every Task instance reads and writes the same values.
 */
package com.zenrilor.task;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Only the first list of form pairs passed to execute is used, as the POST body. The String result
 * is either the status code as text or "end".
 */
public abstract class Task extends AsyncTask<List<BasicNameValuePair>, Integer, String> {
	protected static final String TAG = "Task";
	protected Activity base;
	protected static String SUCCESS = "200";
	protected static String NETWORKBASY = "503";
	protected static String NONET = "0";
	/**
	 * Holds the status of the most recent request by any Task. The value 0 is set when the request
	 * throws an IOException, and doInBackground returns this value as text.
	 */
	protected static int responseCode = 0;
	protected static String MESSAGE = "";
	protected Element root;// root元素
	protected boolean isGetLocalIs;
	/**
	 * Only the exact value "post" selects POST. Any other value, including the empty default, uses
	 * GET.
	 */
	protected static String METHOD = "";

	public Task(Activity base) {
		super();
		this.base = base;
	}

	/**
	 * 向网络请求数据
	 * 
	 * @return URL请求
	 */
	abstract public String getURL();

	/**
	 * 子线程请求数据
	 * 
	 * @return responseCode
	 */
	protected String doInBackground(List<BasicNameValuePair>[] params) {
		Log.i(TAG, "URL=" + getURL() + "/n responseCode" + responseCode);
		String iftrue = null;
		// No request is made here. onPostExecute then falls into its message branch for "end",
		// shows MESSAGE if one is set, and calls end("end").
		if (getURL() == null) {
			iftrue = "end";
		} else if (super.isCancelled()) {
			iftrue = "end";
		} else {
			// getLocalIs is expected to fill root. responseCode is forced to 200 so that start can
			// run. The network is used only if root is still null, and that request then
			// overwrites responseCode.
			if (isGetLocalIs) {
				getLocalIs();
				responseCode = 200;// 模拟请求
				if (root == null) {
					if ("post".equals(METHOD)) {
						root = getRootElementByPost(getURL(), params[0]);
					} else {
						root = getRootElementByGet(getURL());
					}
				}
			} else {
				if ("post".equals(METHOD)) {
					root = getRootElementByPost(getURL(), params[0]);
				} else {
					root = getRootElementByGet(getURL());
				}
			}
			// With a 200 status but malformed XML, root stays null and start is skipped, yet "200"
			// is still returned, so onPostExecute treats the call as a success.
			if (SUCCESS.equals("" + responseCode) && root != null) {
				start(root);
			}
			// Posts a progress update with no values before the result is returned.
			super.publishProgress();
			iftrue = responseCode + "";
		}
		return iftrue;
	}

	protected void getLocalIs() {

	}

	protected void cacheIs(String cacheIs) {

	}

	public abstract void progressbarShow();

	@Override
	protected void onPreExecute() {
		progressbarShow();
	}

	/**
	 * 设置提示信息
	 * 
	 * @param message
	 */
	protected void setMESSAGE(String message) {
		MESSAGE = message;
	}

	public abstract void start(Element root);

	protected void progressEnd() {
	}

	/**
	 * 请求完成后的处理
	 * 
	 * @param s
	 */
	@Override
	protected void onPostExecute(String s) {
		// "200" shows no toast, "503" shows the busy toast and "0" the network toast. Any other
		// value, such as "404" or "end", shows MESSAGE only if it is non-empty. end and
		// progressEnd run afterwards in every case, in that order.
		if (!SUCCESS.equals(s)) {
			if (NETWORKBASY.equals(s)) {
				Toast.makeText(base, "服务器繁忙,请稍后再试", Toast.LENGTH_SHORT).show();
			} else if (NONET.equals(s)) {
				if (isNetWork(base)) {
					Toast.makeText(
							base,
							"您的网络似乎不太通畅," + "\n" + "请检查您的网络连接.",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							base,
							"您的网络似乎不太通畅," + "\n" + "请检查您的网络连接.",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (MESSAGE != null && !"".equals(MESSAGE)) {
					Toast.makeText(base, MESSAGE, Toast.LENGTH_SHORT).show();
				}
			}
		}
		end(s);
		progressEnd();
	}

	/**
	 * Returns false when the context is null, when there is no ConnectivityManager, or when there
	 * is no active network.
	 */
	public boolean isNetWork(Context mContext) {
		boolean isNet = false;
		if (mContext != null) {
			ConnectivityManager cwjManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager != null
					&& cwjManager.getActiveNetworkInfo() != null) {
				isNet = cwjManager.getActiveNetworkInfo().isAvailable();
			}
		}
		return isNet;
	}

	/**
	 * Connect and read timeouts are both 5 seconds. A non-200 status returns null but leaves its
	 * code in responseCode, so a 503 leads to the busy toast.
	 */
	protected Element getRootElementByGet(String url) {
		Element root = null;
		try {
			// 构造HTTP协议声明
			HttpParams params = new BasicHttpParams();
			// 设置连接超时时间
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
			// 设置数据请求超时时间
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);
			// 定义HttpClient对象，HttpGet对象
			HttpClient httpclient = new DefaultHttpClient(params);
			HttpGet request = new HttpGet(url);
			HttpResponse reponse = httpclient.execute(request);
			responseCode = reponse.getStatusLine().getStatusCode();
			Log.v(TAG, responseCode + "码");
			if (reponse.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(reponse.getEntity(),
						HTTP.UTF_8);
				// Only a non-empty body is passed to cacheIs.
				if (result != null && !"".equals(result)) {
					cacheIs(result);
				}
				Log.v(TAG, result + "--------------");
				InputStream is = new ByteArrayInputStream(result.getBytes());
				SAXReader saxReader = new SAXReader();
				// 禁止DOCTYPE，防止外部实体注入
				try {
					saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				Document document = saxReader.read(is);
				root = document.getRootElement();
			}
		} catch (ClientProtocolException e) {
			// responseCode keeps whatever value it had before this call.
			e.printStackTrace();
		} catch (IOException e) {
			responseCode = 0;
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * Form pairs are encoded as GBK, while the response is decoded as UTF-8. Only a 30-second
	 * connection timeout is set, and null params send no body.
	 */
	protected Element getRootElementByPost(String url,
			List<BasicNameValuePair> params) {
		Element root = null;
		try {
			HttpPost request = new HttpPost(url);
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 30 * 1000;// 连接超时时间
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			if (params != null) {
				request.setEntity(new UrlEncodedFormEntity(params, "GBK"));
			}
			HttpResponse httpResponse = httpclient.execute(request);
			responseCode = httpResponse.getStatusLine().getStatusCode();
			if (responseCode == 200) {
				String result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
				if (result != null && !"".equals(result)) {
					cacheIs(result);
				}
				Log.v(TAG, result + "--------------");
				InputStream is = new ByteArrayInputStream(result.getBytes());
				SAXReader saxReader = new SAXReader();
				// 禁止DOCTYPE，防止外部实体注入
				try {
					saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				Document document = saxReader.read(is);
				root = document.getRootElement();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// As on the GET path, this makes onPostExecute show the "no network" toast.
			responseCode = 0;
			e.printStackTrace();
		} catch (NullPointerException e) {
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return root;
	}

	public abstract void end(String s);
}

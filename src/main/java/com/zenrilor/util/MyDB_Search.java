/*
 * Fetches JSON text from a server with form POSTs and splits that text into lists and paging
 * objects. selectHome and selectSub post fixed form fields with ten-second timeouts and return the
 * body as a string, which callers pass to the parsing methods. When the status is not 200 or the
 * entity is missing, those two return a fixed Chinese message instead of a body. Each parser reads
 * one top-level key with org.json, and the list parsers hand that key's array to Gson.
 * returnBitMap separately downloads and decodes an image.
 */
package com.zenrilor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrilor.adapter.dao.List_class;
import com.zenrilor.adapter.dao.MenuDao;
import com.zenrilor.adapter.dao.SearchResult;
import com.zenrilor.adapter.dao.Sub_Dao;
import com.zenrilor.adapter.dao.Sub_List;
import com.zenrilor.adapter.dao.Sub_data;
import com.zenrilor.adapter.dao.Tj_data;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDB_Search {
	/**
	 * Shared by every list parser, each of which reassigns it right before its Gson call. After a
	 * call it holds that call's list element type.
	 */
	public static Type type;
	
	//请求地址，但不解析响应，始终返回null
	public static List<MenuDao> select(String strUrl){
		
		List<MenuDao> menuDao = null;
		
		HttpPost request = new HttpPost(strUrl);
		
		HttpParams httpParams = new BasicHttpParams();
		//设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);//设置连接超时
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
		
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpclient.execute(request);
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				httpResponse.getEntity();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("TAG", " "+e.getMessage());
		}
		return menuDao;
	}
	
	/**
	 * Posts source=tv, format=json and a verfiy_key field. Returns the body on a 200 with an
	 * entity and a Chinese message otherwise. An IOException gives the empty string. Callers
	 * cannot tell content from those messages by type alone.
	 */
	public static String selectHome(String strUrl){
		String responseContentJson = "";
		HttpPost httpPost = new HttpPost(strUrl);
		HttpParams httpParams = new BasicHttpParams();
		//设置连接超时和 Socket 超时
		
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);//设置连接超时
		HttpConnectionParams.setSoTimeout(httpParams, 10000);//设置 Socket 超时
		List<NameValuePair> paramList = new ArrayList<NameValuePair> ();//存放参数
		NameValuePair pair1 = new BasicNameValuePair("source", "tv");
		NameValuePair pair2 = new BasicNameValuePair("format", "json");
		NameValuePair pair3 = new BasicNameValuePair("verfiy_key", "YOUR_VERIFY_KEY");
		paramList.add(pair1);
		paramList.add(pair2);
		paramList.add(pair3);
		try {
			//设置请求参数
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(paramList, "utf-8");
			//将请求参数添加到HttpPost对象中
			httpPost.setEntity(requestHttpEntity);
			
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParams );

			HttpResponse httpResponse = httpClient.execute(httpPost);
			
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				HttpEntity responseTitleJsonEntity = httpResponse.getEntity();
				if(responseTitleJsonEntity !=null){
					responseContentJson = EntityUtils.toString(responseTitleJsonEntity, "utf-8");
					Log.i("TAG", "content    ---"+responseContentJson);
				}else{
					responseContentJson = "服务器没有给出响应内容";
				}
			}else{
				responseContentJson = "获取响应失败!";
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("TAG", " "+e.getMessage());
		}
		return responseContentJson ;
	}
	
	//用于解析tj_data的方法
	public static List<Tj_data> tj_dataJson(String content) {
		
		List<Tj_data> tList = null;
		Gson gson = new Gson();
		type = new TypeToken<List<Tj_data>>(){}.getType();
		try {
			JSONObject jobj = new JSONObject(content);
			if(jobj.has("tj_data"))
			{
				String content1 = jobj.optJSONArray("tj_data").toString();
				Log.i("TAG", "tj_data++----    "+content1);
				tList = gson.fromJson(content1, type);
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tList;
	
	}
	
	//用于解析list_class方法
	public static List<List_class> tj_classJson(String content) {
		
		
		List<List_class> tList = null;
		Gson gson = new Gson();
		type = new TypeToken<List<List_class>>(){}.getType();
		try {
			JSONObject jobj = new JSONObject(content);
			if(jobj.has("list_class"))
			{
				String content1 = jobj.optJSONArray("list_class").toString();
				Log.i("TAG", "tj_class++----    zhelizhixingle");
				Log.i("TAG", "tj_class++----    "+content1);
				tList = gson.fromJson(content1, type);
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tList;
	
	}
	//用于解析tj_title的方法
	public static String homedao(String content) {
		String str_tjTitle = "";
		JSONObject jObj;
		try {
			jObj = new JSONObject(content);
			if(jObj.has("tj_title")){
				str_tjTitle = jObj.getString("tj_title").toString();
				Log.i("TAG", "tj_title++----    "+str_tjTitle);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str_tjTitle;
	
		
		
	}
	
	/**
	 * Returns null when the address is malformed, the connection fails or the stream is not a
	 * decodable image. Network I/O runs on the calling thread.
	 */
	public static  Bitmap  returnBitMap(String url) {  
	    URL myFileUrl = null;  
	    Bitmap bitmap = null;  
	    try {  
	        myFileUrl = new URL(url);  
	    } catch (MalformedURLException e) {  
	        e.printStackTrace();  
	        return bitmap;
	    }  
	    try {  
	        HttpURLConnection conn = (HttpURLConnection) myFileUrl  
           .openConnection();  
	        conn.setDoInput(true);  
	        conn.connect();  
	        // decodeStream returns null for bytes it cannot decode, and that null becomes the
	        // result.
	        bitmap = BitmapFactory.decodeStream(conn.getInputStream());
	        System.gc();
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    }  
	    return bitmap;  
	}  
	
	/**
	 * Same request and result rules as selectHome, but posts only source=tv and format=json,
	 * without the verfiy_key field.
	 */
	public static String selectSub(String strUrl) {
		String responseTitleJson = "";//返回的内容
			
		HttpPost httpPost = new HttpPost(strUrl);
		
		HttpParams httpParams = new BasicHttpParams();
		//设置连接超时和 Socket 超时
		
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);//连接超时
		HttpConnectionParams.setSoTimeout(httpParams, 10000);//Socket 超时
		List<NameValuePair> paramList = new ArrayList<NameValuePair> ();//存放参数
		NameValuePair pair1 = new BasicNameValuePair("source", "tv");
		NameValuePair pair2 = new BasicNameValuePair("format", "json");
		paramList.add(pair1);
		paramList.add(pair2);
		try {
			//设置请求参数
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(paramList, "utf-8");
			//将请求参数添加到HttpPost对象中
			httpPost.setEntity(requestHttpEntity);
			
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				HttpEntity responseTitleJsonEntity = httpResponse.getEntity();
				if(responseTitleJsonEntity !=null){
					responseTitleJson = EntityUtils.toString(responseTitleJsonEntity, "utf-8");
					Log.i("Task", "zimokuaigeideshi    ---"+responseTitleJson);
				}else{
					responseTitleJson = "服务器没有给出响应内容";
				}
			}else{
				responseTitleJson = "获取响应失败!";
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("TAG", " "+e.getMessage());
		}
		return responseTitleJson;
	}
	
	//得到Sub_Dao
	public static Sub_Dao subjson(String content) {
		
		Sub_Dao sub = new Sub_Dao();
		
		JSONObject jObj;
		try {
			jObj = new JSONObject(content);
			if(jObj.has("current_page")){
				sub.setCurrent_page(jObj.getInt("current_page"));
			}
			if(jObj.has("current_cid")){
				sub.setCurrent_cid(jObj.getInt("current_cid"));
			}
			if(jObj.has("total")){
				// total is kept as text, so a numeric total of 120 is stored as "120".
				sub.setTotal(jObj.getString("total"));
				Log.i("tag", "000000000000000000000000"+sub.getTotal());
			}
			if(jObj.has("total_page")){
				sub.setTotal_page(jObj.getInt("total_page"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sub;
	}
	
	//得到list_Sub
	public static List<Sub_List> sub_list(String content){
		
		List<Sub_List> tList = null;
		Gson gson = new Gson();
		type = new TypeToken<List<Sub_List>>(){}.getType();
		try {
			JSONObject jobj = new JSONObject(content);
			if(jobj.has("list_class"))
			{
				String content1 = jobj.optJSONArray("list_class").toString();
				tList = gson.fromJson(content1, type);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tList;
		
	}
	
	//得到data_sub
	public static List<Sub_data> sub_data(String content){
		
		List<Sub_data> tList = null;
		Gson gson = new Gson();
		type = new TypeToken<List<Sub_data>>(){}.getType();
		try {
			JSONObject jobj = new JSONObject(content);
			if(jobj.has("data"))
			{
				String content1 = jobj.optJSONArray("data").toString();
				tList = gson.fromJson(content1, type);
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tList;
	}
	
	/**
	 * Same partial-fill rule as subjson, but for current_page, total and total_page only. There is
	 * no current_cid here.
	 */
	public static SearchResult searchJson(String content){
		SearchResult search = new SearchResult();
		JSONObject jObj;
		try{
			jObj = new JSONObject(content);
			if(jObj.has("current_page")){
				search.setCurrent_page(jObj.getInt("current_page"));
			}
			if(jObj.has("total")){
				search.setTotal(jObj.getString("total"));
			}
			if(jObj.has("total_page")){
				search.setTotal_page(jObj.getInt("total_page"));
			}
		}catch(JSONException e){
			
			e.printStackTrace();
		}
		return search;
	}
}

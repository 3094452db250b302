/*
 * Static Gson helpers: one parses a JSON string into a given class, the other reads a named array
 * from a JSONObject into a List.
 */
package com.jaldatia.model;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonModel<T> {


	/**
	 * @Method: getParsedObj 
	 * @Description: 将json数据解析成指定类型的对象
	 * @param jsonStr	json数据
	 * @param clazz	类名
	 * @return	返回指定类型对象，解析失败时返回null
	 */
	public static <T> T getParsedObj(String jsonStr,Class<T> clazz) throws Exception {
		Gson gson = new Gson();  
		T t = null;
		try {
			// Parse errors are swallowed, so a failure returns null rather than throwing.
			t = gson.fromJson(jsonStr, clazz);
		} catch (Exception e) {
		}
		return t;  
	}

	public static <T> List<T> stringToArray(Class<T[]> clazz,JSONObject json,String key) {  
		Gson gson = new Gson();
		String str ="";
		try {
			   str =json.getJSONArray(key).toString();
			  } catch (JSONException e) {
			  }
		// A missing or non-array key leaves str empty, which gives null rather than an empty list.
		if("".equals(str)){
			return null;
		}
		T[] arr = gson.fromJson(str, clazz);  
		return Arrays.asList(arr);  
	}  
}

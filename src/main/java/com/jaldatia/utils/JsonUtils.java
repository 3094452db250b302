package com.jaldatia.utils;

import android.content.Context;
import android.os.Message;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.jaldatia.view.ToastUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * 生成json字符串
	 * 
	 * @param type
	 *            1为单对象Json 2为数组Json
	 * @param Jsonmap
	 * @return
	 */
	public static String jsonToStr(int type, String method, Map<String, String> Jsonmap) {
		// Type 1 gives {"type": method, key: value...}; type 2 puts the pairs in one object inside
		// a "data" array. Any other type, a null map or an exception returns "".
		String jsonStr = "";
		switch (type) {
		case 1:// 单个josn数据 单个的map解析
			try {
				JSONObject json = new JSONObject();
				json.put("type", method);
				// Pairs are put after "type", so a map key named "type" replaces method.
				for (String mapKey: Jsonmap.keySet()) {
					// put 第一个参数是key 第二个是 value
					// mapKey是map中的key 例如name=xiaoming;age=17 key相当于name value相当于
					// xiaoming 它需要 mapKey来获得对应的值
					json.put(mapKey, Jsonmap.get(mapKey));
				}
				return json.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 2:
			try {
				JSONObject json = new JSONObject();
				json.put("type", method);

				JSONArray ary = new JSONArray();
				JSONObject j = new JSONObject();
				for (String mapKey : Jsonmap.keySet()) {
					// put 第一个参数是key 第二个是 value
					// mapKey是map中的key 例如name=xiaoming;age=17 key相当于name value相当于
					// xiaoming 它需要 mapKey来获得对应的值
					j.put(mapKey, Jsonmap.get(mapKey));
				}
				ary.put(j);
				
				json.put("data", ary);
				
				return json.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return jsonStr;
	}

	/**
	 * Each map becomes one object in the "data" array; an empty list gives an empty array, an
	 * exception gives "".
	 */
	public static String jsonStrs(String method,List<Map<String, String>> map){
		JSONObject json = new JSONObject();
		try {
			json.put("type", method);
			JSONArray ary = new JSONArray();
			JSONObject trainTime = null;
			for (Map<String, String> map2 : map) {
				trainTime = new JSONObject();
				for (String mapKey : map2.keySet()) {
					// put 第一个参数是key 第二个是 value
					// mapKey是map中的key 例如name=xiaoming;age=17 key相当于name value相当于
					// xiaoming 它需要 mapKey来获得对应的值
					trainTime.put(mapKey, map2.get(mapKey));
				}
				ary.put(trainTime);
			}
			json.put("data", ary);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * 解析json成实体类
	 * @param currentData  此方法bug容易出的原因：从服务器返回来JSON数据小  当传入的key不存在于里面时，则解析不到然后就会奔溃掉
	 * @param jsonKey
	 * @param json
	 * @param adapter  这里递入的适配器可以修改成一个 Handler类来传递
	 * @throws JSONException
	 */
	public static void parseDate(List<Object> currentData,String jsonKey, String json,BaseAdapter adapter ) throws JSONException, ReflectiveOperationException{
		// Does nothing when currentData is empty; the adapter isn't notified then. The new entries
		// take the class of the list's first entry, and each of its fields the key of the same name.
		if (currentData.size() != 0) {
			Class<?> type = currentData.get(0).getClass();
			Field[] fields = type.getDeclaredFields();
			JSONArray arrays = new JSONObject(json).getJSONArray(jsonKey);
			Object singleTrainCoc = null;
			currentData.clear();
			for (int i = 0; i < arrays.length(); i++) {
				JSONObject singleJSON = arrays.getJSONObject(i);
				singleTrainCoc = type.newInstance();
				for (int j = 0; j < fields.length; j++) {
					Field field = fields[j];
					field.setAccessible(true);
					try {
						field.set(singleTrainCoc, singleJSON.getString(field.getName()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				currentData.add(singleTrainCoc);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	public static JSONObject jsonObject = null;
	public static String err = "";
	public static String message = "";
	
	//设置HTTP请求Message 对象回调值，相关参数对象
	public static void setHttpDate(Message msg,ProcessDialogUtil pdu,Context mContext){
		int type = msg.what;
		String str = (String) msg.obj;
		String jsonData = (String) msg.obj;
		try {
			// Results land in the static fields above. If "err" or "msg" is missing, the missing
			// value stays empty; the dialog is cancelled and the raw text shown.
			err = "";
			message = "";
			jsonObject = new JSONObject(jsonData);
			err = jsonObject.getString("err");
			message = jsonObject.getString("msg");
		} catch (Exception e) {
			pdu.cancleDialog();
			ToastUtil.showMessage(mContext, jsonData);
		}
	}
	
	
	/**
	 * 解析Info数组并追加到列表中
	 * @param jsonObject 
	 * @param currentData
	 * @param adaper
	 * @return
	 */
	public static List<Object> parseJson(JSONObject jsonObject,List<Object> currentData,BaseAdapter adaper){
			try {
				// Appends the "Info" array and notifies even when it is empty; a missing key or
				// bad data leaves the list unchanged. The same list is returned.
				JSONArray jsonArray = (JSONArray) jsonObject.get("Info");
				List<Object> temp = JSON.parseArray(jsonArray.toString(), Object.class);
				if (temp.size() > 0) {
					currentData.addAll(temp);
				}
				adaper.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return currentData;	
  }
}

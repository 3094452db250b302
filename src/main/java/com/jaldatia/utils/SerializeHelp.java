/*
 * Stores data as files in the app's cache directory: a JiaXiaoModel list as XML, a username and
 * password as one line, and raw image bytes under a given name. Writers overwrite their file;
 * readers return null when it is missing or reading fails. Each writer and reader pair shares one
 * format, so both sides must change together.
 */
package com.jaldatia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Xml;

import com.jaldatia.model.JiaXiaoModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class SerializeHelp {


	/**
	 * One jiaxiao element per model, id as an attribute, the other fields as child elements.
	 */
	public static void writeXmlToLocal(Context context, List<JiaXiaoModel> data) {
		File sdCardDir = context.getCacheDir();
		File sdFile = new File(sdCardDir, "jiaxiaos.xml");
		XmlSerializer serializer = Xml.newSerializer();
		try {
			FileOutputStream outputStream = new FileOutputStream(sdFile);
			serializer.setOutput(outputStream, "utf-8");
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "jiaxiaos");
			for (JiaXiaoModel jiaxiao : data) {
				serializer.startTag(null, "jiaxiao");
				serializer.attribute(null, "id", String.valueOf(jiaxiao.id));
				serializer.startTag(null, "name");
				serializer.text(jiaxiao.name);
				serializer.endTag(null, "name");

				serializer.startTag(null, "address");
				// String.valueOf turns a null field into the text "null", which the parser reads
				// back as that string rather than as null.
				serializer.text(String.valueOf(jiaxiao.address));
				serializer.endTag(null, "address");
	
				serializer.startTag(null, "money");
				serializer.text(String.valueOf(jiaxiao.money));
				serializer.endTag(null, "money");
				
				
				serializer.startTag(null, "hots");
				serializer.text(String.valueOf(jiaxiao.hots));
				serializer.endTag(null, "hots");
		
				serializer.startTag(null, "logo");
				serializer.text(String.valueOf(jiaxiao.logo));
				serializer.endTag(null, "logo");
				
				serializer.startTag(null, "logoURL");
				serializer.text(String.valueOf(jiaxiao.logoURL));
				serializer.endTag(null, "logoURL");
				serializer.endTag(null, "jiaxiao");
			}
			serializer.endTag(null, "jiaxiaos");
			serializer.endDocument();
			outputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is missing or any exception occurs, and an empty list for a root
	 * without entries.
	 */
	public static List<JiaXiaoModel> parserXmlFromLocal(Context context) {
		List<JiaXiaoModel> jiaxiaos = null;
		JiaXiaoModel jiaxiao = null;
		try {
			File sdCardDir = context.getCacheDir();
			File sdcFile = new File(sdCardDir, "jiaxiaos.xml");
			if (!sdcFile.exists()) {
				return null;
			}
			FileInputStream fileIs = new FileInputStream(sdcFile);

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fileIs, "utf-8");
			int eventType = parser.getEventType();
			// Only tag events are handled; nextText leaves the parser on the element's END_TAG, so
			// the next() below steps past it.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (eventType) {

				case XmlPullParser.START_TAG:
					// Field tags write into the model opened by the last jiaxiao tag; a field
					// before any jiaxiao throws and the method returns null.
					if ("jiaxiaos".equals(name)) {
						jiaxiaos = new ArrayList<JiaXiaoModel>();
					}else if ("jiaxiao".equals(name)) {
						jiaxiao = new JiaXiaoModel();
						jiaxiao.id=String.valueOf(parser.getAttributeValue(null, "id"));
					} else if ("name".equals(name)) {
						jiaxiao.name=parser.nextText();
					} else if ("address".equals(name)) {
						jiaxiao.address=String.valueOf(parser.nextText());
					}else if ("money".equals(name)) {
						jiaxiao.money=String.valueOf(parser.nextText());
					}else if ("hots".equals(name)) {
						jiaxiao.hots=String.valueOf(parser.nextText());
					}else if ("logo".equals(name)) {
						jiaxiao.logo=String.valueOf(parser.nextText());
					}else if("logoURL".equals(name)){
						jiaxiao.logoURL=String.valueOf(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("jiaxiao".equals(name)) {
						// A model joins the list only at its closing tag.
						jiaxiaos.add(jiaxiao);
					}
					break;
				}
				eventType = parser.next();
			}
			fileIs.close();

		} catch (Exception e) {
			e.printStackTrace();
			jiaxiaos = null;
		}
		return jiaxiaos;
	}
	
		/**
		 * Overwrites the file with the single line username##password in the default charset;
		 * returns false only if writing throws.
		 */
		public static boolean saveUserInfo(Context context,String username,String password){
			boolean flag=true;
			try{
				File sdCardDir = context.getCacheDir();
				File  file = new File(sdCardDir, "11.txt");
				FileOutputStream fos = new FileOutputStream(file);
				StringBuffer sb=new StringBuffer();
				sb.append(username).append("##").append(password);
				fos.write(sb.toString().getBytes());
				fos.flush();
				fos.close();
			}catch(Exception e){
				e.printStackTrace();
				flag=false;
			}
			return flag;
		}
		
		/**
		 * Writes nothing and returns false for a null or empty array; otherwise overwrites
		 * fileName and returns true unless writing throws.
		 */
		public static boolean SaveImg(Context context,String fileName,byte[] img){
			boolean flag=false;
			try{
				if(img!=null&&img.length>0){
					File sdCardDir = context.getCacheDir();
					File  file = new File(sdCardDir, fileName);
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(img);
					fos.flush();
					fos.close();
					flag=true;
				}
			}catch(Exception e){
				flag=false;
				e.printStackTrace();
			}
			return flag;
		}
		
		
		
		/**
		 * Null when the file is missing or BitmapFactory cannot decode it.
		 */
		public static Bitmap GetImg(Context context,String fileName){
			Bitmap bitmap=null;
			try{
				File sdCardDir = context.getCacheDir();
				File  file = new File(sdCardDir, fileName);
				if(file.exists()){
					bitmap=BitmapFactory.decodeFile(file.getPath(), null);
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
			return bitmap;
		}
		
		
		
		/**
		 * Reads the first line written by saveUserInfo and splits it on "##" into "number" and
		 * "password". An empty password gives "user##", whose split has one element, so result[1]
		 * throws and null is returned; a missing file or empty line also gives null.
		 */
		public static Map<String,String> getUserInfo(Context context){
			
			try{
			File sdCardDir = context.getCacheDir();
			File  file = new File(sdCardDir, "11.txt");
			FileInputStream inputStream=new FileInputStream(file);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line = reader.readLine();
			reader.close();
			if (!TextUtils.isEmpty(line)) {
				String[] result=line.split("##");
				Map<String,String> user=new HashMap<String,String>();
				user.put("number", result[0]);
				user.put("password", result[1]);
				return user;
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return null;
		}

}

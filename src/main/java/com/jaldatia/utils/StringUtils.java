/*
 * Static helpers that reformat date and time strings by splitting and padding, compare timestamps,
 * edit comma-separated id strings, and read or write single SharedPreferences values. getDateStrs
 * feeds setInitTime, and addId and removeId edit the same kind of id list. Many methods throw when
 * an expected separator is missing.
 */
package com.jaldatia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.model.ProvinceModel;
import com.jaldatia.time.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringUtils {
	
	/**
	 * Overwritten by each getDate call.
	 */
	private static GregorianCalendar calendar = new GregorianCalendar();

	/** textSize/sizeType values, as QuestionViewUtils reads them */
	public static final String SMALL = "A", ANOMAL = "B", BIG = "C";
	/** pritice_model/model values: day, night */
	public static final String model = "1", model1 = "0";

	/**
	 * "9:30" gives "09:30:00"; only the hour is padded.
	 */
	private static String getHour(String time){
		String [] type=time.split(":");
		if(Integer.parseInt(type[0])<10)
			type[0]="0"+type[0];
		StringBuilder sb=new StringBuilder();
		sb.append(type[0]).append(":").append(type[1]).append(":00");
		return sb.toString();
	}
	
	/**
	 * Turns "y/M/d H:mm" into "y-MM-dd HH:mm:00"; date and time must be separated by a space.
	 */
	public static String changeDate(String time){
		String[] str = time.split(" ");
		String []date=str[0].split("/");
		if(Integer.parseInt(date[1])<10)
			date[1]="0"+date[1];
		if(Integer.parseInt(date[2])<10)
			date[2]="0"+date[2];
		String hour=getHour(str[1]);
		StringBuilder sb=new StringBuilder();
		sb.append(date[0]).append("-").append(date[1]).
		append("-").append(date[2]).append(" ").append(hour);
		return sb.toString();
	}
	
	
	public static String getCurrentTimes(){
		Date dt = new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowTime = sdf.format(dt);
		return nowTime;
	}
	
	/**
	 * True only when time1 is strictly earlier than time2; equal or later gives false, and a parse
	 * failure leaves true.
	 */
	public static boolean CompareTimes(String time1,String time2){
		boolean flag=true;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
			Date date1=sdf.parse(time1);
			Date date2=sdf.parse(time2);
			if((date1.getTime()-date2.getTime())>=0){
				flag=false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
		
	}
	
	/**
	 * Today with the day replaced by "1" and the month's leading zero removed, e.g. "yyyy-3-1".
	 */
	public static String getFirstDay(){
		Date dt= new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String nowTime = sdf.format(dt);
		String[] str=nowTime.split("-");
		StringBuilder temp=new StringBuilder();
		for(int i=0;i<str.length;i++){
			if(i<2){
				temp.append(str[i]+"-");
			}else{
				temp.append("1");
			}
		}
		
		return getTime(temp.toString());
	}
	
	
	/**
	 * Text after the last "/"; without one the whole path, since lastIndexOf gives -1.
	 */
	public static String getImageName(String path){
		return path.substring(path.lastIndexOf("/")+1,path.length());
	}

	public static String getDate(long timeStamp) {
		calendar.setTimeInMillis(timeStamp);
		return DateFormat.getDateInstance().format(calendar.getTime());
	}

	/**
	 * Today as year-month-day without leading zeros.
	 */
	public static String getCurrentDate() {
		String type = "";
		Date dt = new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String nowTime = sdf.format(dt);
		type = getTime(nowTime);
		return type;
	}

	// 去掉月份和日期的前导0
	private static String getTime(String type) {
		String newType = "";
		if (!"".equals(type)) {
			StringBuilder temp=new StringBuilder();
			String[] str = type.split("-");
			for (int i = 0; i < str.length; i++) {
				if (i == 0) {
					temp.append(str[i]+"-");
				} else {
					// Keeps the second character, so "05" becomes "5"; the year at index 0 is
					// never stripped.
					if (str[i].startsWith("0")) {
						temp.append(str[i].charAt(1)+"-");
					} else {
						temp.append(str[i]+"-");
					}
				}
			}
			newType = temp.substring(0, temp.length()-1).toString();
		}
		return newType;
	}

	/**
	 * strArr holds year, 1-based month and day as from getDateStrs; the month is shifted to
	 * Calendar's 0-based form, and null means today. Hour and minute are passed as 0.
	 */
	public static void setInitTime(TimePicker time, String[] strArr){
		if (strArr == null) {
			Calendar calendar = Calendar.getInstance();
			time.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), 0, 0);

		} else {
			Calendar calendar = Calendar.getInstance();
			time.init(Integer.parseInt(strArr[0]),
					Integer.parseInt(strArr[1]) - 1,
					Integer.parseInt(strArr[2]),0,0);
		}
		
	}

	/**
	 * Null or empty input returns null, which setInitTime reads as today.
	 */
	public static String[] getDateStrs(String type){
		String [] newType=null;
		if (!"".equals(type)&&type!=null) {
			newType = type.split("-");
		}
		return newType;
	}
	
	/**
	 * Truncates at the first "." without rounding: "12.9" gives "12".
	 */
	public static String getIntegerNum(String type) {
		String newType = "";
		if (type != null && !"".equals(type)) {
			newType = type.indexOf(".") < 0 ? type : type.substring(0, type.indexOf("."));
		}
		return newType;
	}

	/**
	 * Receivers read the value under "changeStatus".
	 */
	public static void sendBrodcast(Context context, String type) {
		Intent intent = new Intent();
		intent.setAction("com.mylovercar.change_question");
		intent.putExtra("changeStatus", type);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Whole hours from the next hour up to 18:00: "9:30" gives "10:00" through "18:00", nine
	 * entries; hour 18 or later gives an empty list, and "" gives null.
	 */
	public static List<String> getEndTime(String type){
		List<String> typeList=new ArrayList<String>();
		if("".equals(type)){
			typeList=null;
			return typeList;
		}
		String [] t=type.split(":");
		int a =Integer.parseInt(t[0]);
		a+=1;
		int i=a;
		for(;i<19;i++){
			StringBuilder sb=new StringBuilder();
			sb.append(i>=10?i:"0"+i).append(":00");
			typeList.add(sb.toString());
		}
		return typeList;
		
	}
	
	/**
	 * Drops the last character as a trailing comma, then reads "key-value" entries: "a-b,c-d,"
	 * gives {a=b, c=d}. A repeated key keeps its last value; null or empty gives null.
	 */
	public static Map<String,String> getTimeMap(String type){
		Map<String,String> typeMap=null;
		if(type!=null&&!"".equals(type)&&type.split(",")!=null){
			String t=type.substring(0, type.length()-1);
			typeMap=new HashMap<String,String>();
			if(t.contains(",")){
				String[] tt=t.split(",");
				for(int i=0;i<tt.length;i++){
					if(tt[i]!=null){
						String [] tw=tt[i].split("-");
						typeMap.put(tw[0], tw[1]);
					}
				}
			}else{
				String[] tt=t.split("-");
				typeMap.put(tt[0], tt[1]);
			}
		}
		return typeMap;
	}
	
	/**
	 * Text between the first space and the seconds, minus one leading zero: "... 09:30:00" gives
	 * "9:30".
	 */
	public static String getYuCarTime(String carTime) {
		String newType = "";
		newType = carTime.substring(carTime.indexOf(" "),
				carTime.length() - 3);
		newType = newType.trim();
		if (newType.contains("0")) {
			if ("0".equals(newType.substring(0, 1))) {
				newType = newType.trim().substring(1);
				newType = newType.trim();
			}
		}
		return newType;
	}
	
	/**
	 * Non-empty input needs a space, otherwise substring gets -1 and throws.
	 */
	public static String getDateStr(String type){
		String newType="";
		if(type!=null&&!"".equals(type)){
			newType=type.substring(0, type.indexOf(" "));
		}
		return newType;
	}
	
	/**
	 * As CompareTimes but on "yyyy-MM-dd"; a parse failure also returns true.
	 */
	public static boolean compareData(String begin,String end){
		boolean flag=true;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		try{
			Date date1=sdf.parse(begin);
			Date date2=sdf.parse(end);
			if((date1.getTime()-date2.getTime())>=0){
				flag=false;
			}
		}catch(Exception e){
		}
		return flag;
	}
	
	/**
	 * 0 both for a match at the first entry and for no match, so the two cannot be told apart.
	 */
	public static int getPostion(String province,List<ProvinceModel> list)
	{
		int id=0;
		if(list!=null&&list.size()!=0){
		for(int i=0;i<list.size();i++){
			if(province.equals(list.get(i).getProvinceCode())){
				id=i;
				break;
			}
		}
		}
		return id;
	}
	
	public static String getLogoName(String logo){
		String id="";
		if(!"".equals(logo)){
			id=logo.substring(logo.lastIndexOf("/")+1, logo.length());
		}
		return id;
	}
	
	/**
	 * Deletes two characters at the first match, whatever id's length, to drop an id with its
	 * comma: "7" in "3,7,9" leaves "3,9".
	 */
	public static StringBuilder removeId(String id,StringBuilder sb){
		if(sb!=null){
			int position=sb.indexOf(id);
			if(position!=-1){
				sb.delete(position, position+2);
				System.out.println(">>>>>>>>>>>>"+sb.toString());
			}
		}else{
			sb=null;
		}
		return sb;
		
	}
	
	/**
	 * 0 when flag is absent or empty, or the array is null or empty.
	 */
	public static int getLocation(String[] str,String flag){
		int position=0;
		if(str!=null&&str.length!=0){
			if(!"".equals(flag)){
				for(int i=0;i<str.length;i++){
					if(flag.equals(str[i])){
						position=i;
						break;
					}
				}
			}
		}
		return position;
	}
	
	/**
	 * Appending "5" to an empty builder gives "5", then "7" gives "5,7"; a null or empty id
	 * changes nothing, and type must not be null.
	 */
	public static StringBuilder addId(String id,StringBuilder type){
		
		if(!"".equals(id)&&id!=null){
			if(!"".equals(type.toString())&&type!=null){
				type.append(","+id);
			}else{
			type.append(id);
			}
		}
		
		return type;
	}
	
	/**
	 * '1', '2', '3' map to A, B, C and any other character to D, so "132" gives "ACB".
	 */
	public static String getChapter(String mStr){
		String   str ="";
		if(!"".equals(mStr)&&mStr!=null){
			StringBuilder sb=new StringBuilder();
			char[] ms=mStr.toCharArray();
			for(int i=0;i<ms.length;i++){
				if("1".equals(new StringBuilder().append(ms[i]).toString())){
					sb.append("A");
				}else if("2".equals(new StringBuilder().append(ms[i]).toString())){
					sb.append("B");
				}else if("3".equals(new StringBuilder().append(ms[i]).toString())){
					sb.append("C");
				}else{
					sb.append("D");
				}
			}
			
			str=sb.toString();
		}
		
		
		return str;
		
	}
	
	/**
	 * Deletes just one character at the first match: removeStr("ABC", "BC") gives "AC".
	 */
	public static String removeStr(String total,String str){
		StringBuilder sb = new StringBuilder(total);
		int position=sb.indexOf(str);
		System.out.println(">>>position>>"+position);
		if(position!=-1){
			sb.deleteCharAt(position);
		}
		
		return sb.toString();
		
	}
	
	/**
	 * Double spaces become blank lines: "a  b" gives "a\n\nb".
	 */
	public static String fenDuan(String str){
		String s="";
		if(!"".equals(str)&&str!=null){
			 String temp="";
			 String []t=str.split("  ");
			 for(int i=1;i<t.length;i++){
				 temp+="\n\n"+t[i];
			 }
			 temp=t[0]+temp;
			 return temp;
		}
		
		return s;
	}
	
	/**
	 * Removes the first ".", so "1.5" gives "15"; the dot must be present.
	 */
	public static String getLouite(String str){
		String tarr=str.substring(0,str.indexOf("."));
		String tail = str.substring(str.indexOf(".")+1,str.length());
		return tarr+tail;
	}
	
	/**
	 * Neither input is modified; both must be non-null.
	 */
	public static List<ExaminationPaperModel> combineListData(List<ExaminationPaperModel> first,
			List<ExaminationPaperModel> second){
		List<ExaminationPaperModel> listPapers=new ArrayList<ExaminationPaperModel>();
		if(first.size()>0){
			for(int i=0;i<first.size();i++){
				listPapers.add(first.get(i));
			}
		}
		if(second.size()>0){
			for(int i=0;i<second.size();i++){
				listPapers.add(second.get(i));
			}
		}
		return listPapers;
	}
	
	
	public static void writePreferences(Context context, String fileName, String key,
			String value) {
		SharedPreferences sharedPrererences = context.getSharedPreferences(
				fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrererences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	

	/**
	 * Null when the key was never written.
	 */
	public static String readPreferences(Context context, String fileName,
			String key) {
		SharedPreferences sharedReferences = context.getSharedPreferences(
				fileName, context.MODE_PRIVATE);
		String name = sharedReferences.getString(key, null);
		return name;
	}
	
	
	/**
	 * Reverses argument order, nulls as "": getStrs("a", "b") gives "ba,".
	 */
	public static String getStrs(String obj1,String obj2){
		String o1="";
		String o2="";
		if(obj1==null){
			o1="";
		}else{
			o1=obj1;
		}
		
		if(obj2==null){
			o2="";
		}else{
			o2=obj2;
		}
		return o2+o1+",";
	}
	
	
	

	/**
	 * The digits of a multi-answer choice in ascending order, so "412" gives "124".
	 */
	public static String sortDigits(String s) {
		char[] digits = s.toCharArray();
		Arrays.sort(digits);
		return new String(digits);
	}
}

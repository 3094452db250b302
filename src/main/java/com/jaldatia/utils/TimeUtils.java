/*
 * Static helpers that turn the current time into "yyyy-MM-dd" strings, shift and compare such
 * strings, reformat loosely written dates and hours, and reduce two "HH:mm-HH:mm" hour ranges to a
 * result code or a range. afterNDay is the shared day-shifting step, and getDays calls it on
 * getNow's result to build its list. Parse failures are caught and printed, and the method then
 * returns a fixed marker such as "", null or -2 instead of throwing. Each call builds its own
 * SimpleDateFormat or Calendar in the default time zone, and getTime(int,int,int) also overwrites
 * the static year, month and day fields.
 */
package com.jaldatia.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeUtils {
	/**
	 * Overwritten by each getTime(int,int,int) call with the year, the 1-based month and the day
	 * it produced.
	 */
	private static int year,month,day;
	/**
	 * Parses currentDay as "yyyy-MM-dd", lets Calendar add n days (a negative n goes back) with
	 * month and year rollover, so 31 January plus 1 gives 1 February, then formats the result the
	 * same way; input that cannot be parsed prints the stack trace and returns "".
	 */
	public static String afterNDay(int n,String currentDay){
		String resultDay ="";
		try{
			Calendar c = Calendar.getInstance();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			c.setTime(df.parse(currentDay));
			c.add(Calendar.DATE, n);
			Date d2 = c.getTime();
			resultDay=  df.format(d2);
		}catch(Exception e){
			e.printStackTrace();

		}
		return resultDay;
	}

	/**
	 * 获取几月几号: today and the nine days after it as yyyy-MM-dd, each with its own year
	 * @return
	 */
	public static List<String>  getDays(){
		List<String> list =new ArrayList<String>();
		String firstDay = getNow();
		String FirstDay_1 = afterNDay(1,firstDay);
		String FirstDay_2 = afterNDay(2,firstDay);
		String FirstDay_3 = afterNDay(3,firstDay);
		String FirstDay_4 = afterNDay(4,firstDay);
		String FirstDay_5 = afterNDay(5,firstDay);
		String FirstDay_6 = afterNDay(6,firstDay);
		String FirstDay_7 = afterNDay(7,firstDay);
		String FirstDay_8 = afterNDay(8,firstDay);
		String FirstDay_9 = afterNDay(9,firstDay);
		afterNDay(10,firstDay);
		list.add(firstDay);
		list.add(FirstDay_1);
		list.add(FirstDay_2);
		list.add(FirstDay_3);
		list.add(FirstDay_4);
		list.add(FirstDay_5);
		list.add(FirstDay_6);
		list.add(FirstDay_7);
		list.add(FirstDay_8);
		list.add(FirstDay_9);
		return list;
	}
	/**
	 * Drops everything up to and including the first '-', so "yyyy-MM-dd" becomes "MM-dd"; null or
	 * empty gives "".
	 */
	private static String getMonthAndDay(String time){
		String dateStr = "";
		if(time!=null&&!"".equals(time)){
			dateStr = time.substring(time.indexOf("-")+1, time.length());
		}
		return dateStr;
	}
	/**
	 * Takes the month and day parts, so "yyyy-MM-dd" becomes "MM月dd日". A non-empty value
	 * needs two '-'.
	 */
	public static  String getMonth(String time){
		String resultTime = "";
		if(time!=null&&!"".equals(time)){
			String[] indexTime = time.split("-");
			resultTime = indexTime[1] + "月" + indexTime[2] + "日";
		}
		return resultTime;
	}
	/**
	 * Compares two hour ranges written "HH:mm-HH:mm", using only the hour before each ':'. The
	 * checks run in order and the last one that matches sets the result: time 08:00-12:00 against
	 * 10:00-14:00 ends as "8:00-10:00" (no zero padding), while 09:00-11:00 against 08:00-12:00
	 * ends as "0" because a containment test matches last. Either input empty gives "", and a
	 * range with more than two '-' parts gives null.
	 */
	public static String checkBigTime(String time,String bigTime){

		String resultTime = "";
		if("".equals(time)||"".equals(bigTime)){
			resultTime= "";
		}
		else{
			String[] indexTime = time.split("-");//00:00
			String[] indexBigTime = bigTime.split("-");//00:00
			String[] lastIndex = clearPoint(indexTime);
			String[] lastBigIndex =clearPoint(indexBigTime);
			if(lastIndex!=null&&lastBigIndex!=null){
				int timeIndex_1 = Integer.parseInt(lastIndex[0]);
				int timeIndex_2 = Integer.parseInt(lastIndex[1]);
				int timeBigIndex_1 = Integer.parseInt(lastBigIndex[0]);
				int timeBigIndex_2 = Integer.parseInt(lastBigIndex[1]);
				if(timeIndex_1>timeBigIndex_1&&timeIndex_1>=timeBigIndex_2){
					resultTime ="1";
				}
				if(timeBigIndex_1>timeIndex_1||timeBigIndex_1>=timeIndex_2){
					resultTime ="1";
				}
				if(timeIndex_1 > timeBigIndex_1&&timeIndex_1<timeBigIndex_2){
					resultTime = timeBigIndex_1+":00"+"-"+timeIndex_1+":00";
				}
				if(timeBigIndex_1>timeIndex_1&&timeBigIndex_1<timeIndex_2){
					resultTime = timeIndex_1+":00"+"-"+timeBigIndex_1+":00";
				}
				if(timeIndex_1>=timeBigIndex_1&&timeIndex_2<=timeBigIndex_2){
					resultTime ="0";
				}
				if(timeBigIndex_1>=timeIndex_1&&timeBigIndex_2<=timeIndex_2){
					resultTime ="0";
				}
			}
			else{
				resultTime = null;
				return resultTime;
			}

		}
		return resultTime;
	}
	public static Date getDate(String sTime){
		Date date = null;
		DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd");
		 try {
			 date = fmt.parse(sTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * Keeps the text before ':' in each of up to two parts, so ["08:00","12:00"] becomes
	 * ["08","12"]. A one-part input leaves the second slot null, and a part without ':' makes
	 * substring throw because indexOf returns -1.
	 */
	public static String[] clearPoint(String[] indexTime){
		if(indexTime==null||indexTime.length==0||indexTime.length>2){
			return null;
		}
		String[] new_indexTime = new String[2];
		for(int i=0;i<indexTime.length;i++){
			new_indexTime[i] = indexTime[i].substring(0, indexTime[i].indexOf(":"));
		}
		return new_indexTime;
	}
	/**
	 * Returns 1, -1 or 0 as DATE1 is after, before or equal to DATE2 at day precision; -2 is kept
	 * when either string fails to parse.
	 */
	public static int compare_date(String DATE1, String DATE2) {
		int result = -2;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
            	result= 1;
	           } else if (dt1.getTime() < dt2.getTime()) {
	        	   result= -1;
	           } else {
	        	   result= 0;
	           }
       } catch (Exception exception) {
        	exception.printStackTrace();
        }
        return result;
    }
	public static  String getNow(){
		Date   date   =   new   Date();   
		SimpleDateFormat   sdf   =   new   SimpleDateFormat("yyyy-MM-dd");
		String   preMonth   =   sdf.format(date);  
		return preMonth;
	}
	public static  String getNowStr(){
		Date   date   =   new   Date();   
		SimpleDateFormat   sdf   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String   preMonth   =   sdf.format(date);  
		return preMonth;
	}
	public static  String getTomorrow(){
		Date   date   =   new   Date();   
		Calendar   calendar   =   new   GregorianCalendar();   
		calendar.setTime(date);   
		calendar.add(calendar.DATE,1);   
		date=calendar.getTime();   
		SimpleDateFormat   sdf   =   new   SimpleDateFormat("yyyy-MM-dd");
		String   preMonth   =   sdf.format(date);
		return preMonth;
	}
	public static int getYear(){
		Calendar   cal = Calendar.getInstance();
		int currentYear = cal.get(Calendar.YEAR);//得到年
		return currentYear;
	}
	/**
	 * Applies the year, then month, then day offsets to now; Calendar.MONTH is 0-based, hence the
	 * +1. Parts are not padded, so the fifth day of the third month reads "yyyy-3-5".
	 */
	public static String getTime(int ysize, int msize, int dsize) {
    	Calendar calendar = Calendar.getInstance();  
    	calendar.add(calendar.YEAR, ysize); 
    	calendar.add(calendar.MONTH, msize);  
    	calendar.add(calendar.DAY_OF_YEAR, dsize); 
    	year = calendar.get(Calendar.YEAR); 
    	month = calendar.get(Calendar.MONTH) + 1;
    	day = calendar.get(Calendar.DAY_OF_MONTH);
    	StringBuffer sb = new StringBuffer();
    	sb.append(year).append("-");
    	sb.append(month).append("-");
        sb.append(day);
    	return sb.toString();  
    	}
	/**
	 * Accepts '-' or '/' as the separator, trying '-' first, and always outputs '-'. It pads a
	 * one-digit month or day with one zero, so "year/3/5" becomes "year-03-05". The month and day
	 * must be numeric.
	 */
	public static String changeDateType(String time){
		if(time==null){
			return "";
		}
		if("".equals(time)){
			return "";
		}
		String[] times1 = time.split("-");
		String[] times2 = time.split("/");
		// Neither separator gives at least three parts, so input with no separator returns "".
		if(times1.length<3&&times2.length<3){
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// '-' wins when both separators would work. Only indexes 1 and 2 are padded, and parts
		// after the third are appended with no separator between them.
		if(times1.length>=3){
			for(int i=0;i<times1.length;i++){
				if(i==1||i==2){
					if(Integer.parseInt(times1[i])>=10){
						times1[i] = times1[i];
					}
		 			else if(Integer.parseInt(times1[i])<10&&times1[i].length()<2){
		 				times1[i] = "0"+times1[i];
					}
				}
				if(i<2){
					sb.append(times1[i]+"-");
				}else{
					sb.append(times1[i]);
				}

			}
		}
		else if(times2.length>=3){
			for(int i=0;i<times2.length;i++){
				if(i==1||i==2){
					if(Integer.parseInt(times2[i])>=10){
						times2[i] = times2[i];
					}
		 			else if(Integer.parseInt(times2[i])<10&&times2[i].length()<2){
		 				times2[i] = "0"+times2[i];
					}
				}
				if(i<2){
					sb.append(times2[i]+"-");
				}else{
					sb.append(times2[i]);
				}

			}
		}

		return sb.toString();
	}
	/**
	 * Pads a one-digit hour, so "9:30" becomes "09:30"; minutes stay as given. Anything that is
	 * not exactly two ':' parts returns "", and a non-numeric hour throws NumberFormatException.
	 */
	public static String getTime(String time){
		if(time==null||"".equals(time)){
			time="";
			return time;
		}
		else{
			String[] times = time.split(":");
			if(times.length==2){
				if(Integer.parseInt(times[0])<10&&times[0].length()<2){
					time = "0"+times[0]+":"+times[1];
				}
				return time;
			}
		}
		time="";
		return time;
	}
}

/*
 * Converts between yyyy-MM-dd style strings, calendar fields and epoch milliseconds, and decides
 * whether the present moment falls inside a booking window. The field getters share one static
 * calendar: each sets it to the given milliseconds and then reads one field. The window checks run
 * getBufferTime, which parses clock times through getDateTime and getHmsTime and widens them by
 * the minutes from getBufMinute. They then join the caller's date to each bound and let
 * compareDate test it against the current clock.
 */
package com.jaldatia.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 关于时间日期的处理工具
 * 
 * 
 */
public class DateUtil {
	/**
	 * Shared by getDate and the field getters; each sets its time before reading, so no result
	 * depends on an earlier call.
	 */
	private static GregorianCalendar calendar = new GregorianCalendar();

	/**
	 * 根据一个指定格式的日期字符串获取毫秒数
	 * 
	 * @param dateString
	 *            要解析的日期字符串，要求为yyyy-mm-dd的格式
	 * @return 返回的是自1970年1月1号以来的指定日期的毫秒数
	 */
	public static long getMillis(String dateString) {
		// Needs three dash-separated numbers; fewer parts throw ArrayIndexOutOfBoundsException.
		// The month part is one-based and is turned into the zero-based calendar month.
		String[] strs = dateString.split("-");
		// For example, "2015-04-09" becomes getMillis(2015, 3, 9).
		return getMillis(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]) - 1, Integer.parseInt(strs[2]));
	}

	/**
	 * 根据一个年月日3个数字来获取毫秒数
	 * 
	 * @param year
	 *            待获取毫秒数的年
	 * @param month
	 *            待获取毫秒数的月
	 * @param day
	 *            待获取毫秒数的天
	 * @return 返回的是自1970年1月1号以来的指定日期的毫秒数
	 */
	public static long getMillis(int year, int month, int day) {
		// Midnight of that day in the default time zone; the calendar is lenient, so month 0 with
		// day 32 rolls over to 1 February.
		GregorianCalendar c = new GregorianCalendar(year, month, day);
		return c.getTimeInMillis();// 返回毫秒数
	}

	/**
	 * 根据一个年月日3个数字来获取毫秒数
	 * 
	 * @param year
	 *            待获取毫秒数的年
	 * @param month
	 *            待获取毫秒数的月
	 * @param day
	 *            待获取毫秒数的天
	 * @return 返回的是自1970年1月1号以来的指定日期的毫秒数
	 */
	public static long getMillis(String syear, String smonth, String sday) {
		int year = Integer.parseInt(syear);
		int month = Integer.parseInt(smonth);
		int day = Integer.parseInt(sday);
		// The month string is passed unchanged as the zero-based month, so "4" gives May, unlike
		// the single-string overload.
		return getMillis(year, month, day);
	}

	/**
	 * 获取当前毫秒数
	 * 
	 * @return 当前毫秒数
	 */
	public static long getNow() {
		GregorianCalendar c = new GregorianCalendar();
		return c.getTimeInMillis();// 返回毫秒数
	}

	/**
	 * 根据毫秒数来获取语言环境下的日期字符串
	 * 
	 * @param millis
	 *            待转换的毫秒数
	 * @return 语言环境下的日期字符串
	 */
	public static String getDate(long millis) {
		calendar.setTimeInMillis(millis);
		// Default-style date formatter for the device locale, so the text differs between locales.
		DateFormat df = DateFormat.getDateInstance();
		return df.format(calendar.getTime());
	}

	/**
	 * 根据毫秒数来获取对应日期的年份
	 * 
	 * @param millis
	 *            毫秒数
	 * @return 年份
	 */
	public static int getYear(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 根据毫秒数来获取对应日期的月份
	 * 
	 * @param millis
	 *            毫秒数
	 * @return 月份 注：月份是从0开始的，因此若结果是0则代表是1月份
	 * 
	 */
	public static int getMonth(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.MONTH);
	}

	/**
	 * 根据毫秒数来获取对应日期的日
	 * 
	 * @param millis
	 *            毫秒数
	 * @return 日
	 */
	public static int getDay(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 根据毫秒数来获取对应的小时
	 * 
	 * @param millis
	 *            毫秒数
	 * @return 小时
	 */
	public static int getHour(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 获取当前时间
	 * 
	 * @return 当前时间
	 */
	public static String getCurrentTime() {
		// A new formatter per call; HH is the 24-hour clock.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	}
	
	
	public static String getCurrentDate() {
		// Keeps the part before the space, the yyyy-MM-dd date.
		String time = getCurrentTime();
		String[] timestr = time.split(" ");
		String date =timestr[0];
		return date;
	}

	/**
	 * 根据毫秒数来获取对应的分钟
	 * 
	 * @param millis
	 *            毫秒数
	 * @return 分钟
	 */
	public static int getMinute(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.MINUTE);
	}

	/**
	 * 根据毫秒数来获取对应的秒
	 * 
	 * @param millis
	 *            毫秒数
	 * @return 秒
	 */
	public static int getSecond(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.SECOND);
	}

	/**
	 * 返回今天的时间(不包含时分秒)
	 * @return
	 */
	public static String getTodayData() {
		return getDate(getNow());
	}

	/**
	 * 返回明天的时间(不包含时分秒)
	 * @return
	 */
	public static String getTomoData() {
		// 24 * 60 * 60 * 1000 is 86,400,000, small enough for int arithmetic before it is added to
		// the long.
		return getDate(getNow() + 24 * 60 * 60 * 1000);
	}

	/**
	 * 返回后天的时间(不包含时分秒)
	 * @return
	 */
	public static String getTheDayData() {
		return getDate(getNow() + 24 * 60 * 60 * 1000 + 24 * 60 * 60 * 1000);
	}
	
	//获取时间段
	private static String[] getBufferTime(String Buffer, String s1, String s2){
		String[] startTime= null;
		// Returns null unless both times are non-empty and hold exactly one space, separating a
		// date and a clock time.
		if (s1 != null && !"".equals(s1) && s2 != null && !"".equals(s2)) {
			if (s1.split(" ").length == 2 && s2.split(" ").length == 2) {
				int[] bufferMinute = getBufMinute(Buffer);
				s1 = getDateTime(s1);
				s2 = getDateTime(s2);
				int[] startT = getHmsTime(s1);
				int[] endT = getHmsTime(s2);
				// 以下是减缓冲时间。
				startT[0] = startT[0] - bufferMinute[0];
				// Borrows an hour so the minute subtraction below can add 60 and stay
				// non-negative; start 09:30 with a 45-minute buffer gives 9-0-1=8 and 30-45+60=45,
				// so 08:45.
				startT[0] -= 1;
				startT[1] = startT[1] - bufferMinute[1];
				startT[1] += 60;
				// True exactly when minutes reach 60; the whole hours then carry back, e.g. 09:50
				// with a 15-minute buffer gives 8 and 95, so 09:35.
				if (startT[1] / (60 * 1.0) >= 1) {
					startT[0] += startT[1] / 60;
					startT[1] = startT[1] % 60;
				}
				// 以下是加缓冲时间
				endT[0] = endT[0] + bufferMinute[0];
				endT[1] = endT[1] + bufferMinute[1];
				if (endT[1] / (60 * 1.0) >= 1) {
					endT[0] += endT[1] / 60;
					endT[1] = endT[1] % 60;
				}
				StringBuilder sb1 = new StringBuilder();
				StringBuilder sb2 = new StringBuilder();
				// Pads hours and minutes to two digits and fixes seconds at 00, giving HH:mm:00
				// for compareDate to parse.
				if (startT[0] < 10) {
					sb1.append("0" + startT[0] + ":");
				} else {
					sb1.append(startT[0] + ":");
				}
				if (startT[1] < 10) {
					sb1.append("0" + startT[1] + ":");
				} else {
					sb1.append(startT[1] + ":");
				}
				sb1.append("00");
				if (endT[0] < 10) {
					sb2.append("0" + endT[0] + ":");
				} else {
					sb2.append(endT[0] + ":");
				}
				if (endT[1] < 10) {
					sb2.append("0" + endT[1] + ":");
				} else {
					sb2.append(endT[1] + ":");
				}
				sb2.append("00");
				System.err.println("startTime>>" + sb1.toString());
				System.err.println("endTime>>" + sb2.toString());
				// Index 0 is the buffered start, index 1 the buffered end.
				startTime = new String[] { sb1.toString(), sb2.toString() };
			}
		}
		return startTime;
	}
	
	//获取时间分钟
	private static int[] getBufMinute(String s){
		int[] s1 =null;
		if (s!=null &&!"".equals(s)) {
			// A non-numeric buffer throws NumberFormatException.
			int minutes =Integer.parseInt(s);
			///获取缓冲小时，分钟的数组
			double hour = minutes/60.0;
			int minute = 0;
			int hours = 0;
			// Only more than 60 minutes splits into hours, e.g. 130 gives {2, 10}; exactly 60
			// stays {0, 60}, which the carry steps in getBufferTime turn into a full hour.
			if (hour>1) {
				minute = minutes%60;
				hours =(minutes - minute)/60;
			}else {
				minute = minutes;
			}
			s1 = new int[]{hours,minute};
		} 
		return s1;
	}
	
	///获取时分秒部分 HH:mm:ss
	public static String getDateTime(String s) {
		// A string without a space throws ArrayIndexOutOfBoundsException.
		return s.split(" ")[1];
	}
	
	private static int[] getHmsTime(String s){
		int[] s1 = null;
		if (s!=null && !"".equals(s)) {
			// Needs at least hours, minutes and seconds; otherwise null is returned.
			if (s.split(":").length >=3) {
				String [] timeStr= s.split(":");
				s1 =new int[3];
				for (int i = 0; i < timeStr.length; i++) {
					s1[i] = Integer.parseInt(timeStr[i]);
				}
			}
			
		}
		return s1;
	}
	//获取yyyy-MM-dd格式日期
	private static String getDateByTime(String s) {
		String date = s.split(" ")[0];	
		return date;
	}
	
	//获取一个传过来时间的段下一个段。要求格式yyyy-MM-dd HH:mm:ss(例如：'2015-04-17 2:13:41'为传入时间) 返回 2015-04-17 3:00:00 的格式
	public static String getNextDateHourse (String s) {
		String date = getDateByTime(s);
		String time = getDateTime(s);
		StringBuilder sb1 = new StringBuilder();
		sb1.append(date).append(" ");
		int[] startT = getHmsTime(time);
		// Adds one to the hour and appends :00:00 without padding, so "2015-04-17 08:13:41"
		// becomes "2015-04-17 9:00:00".
		startT[0] += 1;
		sb1.append(startT[0]+":").append("00:00");
		return sb1.toString();
	}
	//判断是否正常启动
	//第一个参数缓冲时间 ，第二个：预约开始时间 ，第三个：预约结束时间，第四个：传当前的日期
	//传参格式：2015-04-09 15:51:24
	public static String[] isValid(String Buffer, String startTime, String endTime,String currentTime) {
		// Null when either time lacks its date and clock parts.
		String[] ss = getBufferTime(Buffer, startTime, endTime);
		
		// A parse failure in compareDate gives -1, which answers "no".
		int result = compareDate(currentTime+" "+ss[0]);
		// Each argument is currentTime, a space and a buffered clock time, so currentTime should
		// be the date alone; with buffer 30 and times 10:00:00 to 11:00:00 the window runs
		// 09:30:00 to 11:30:00 on that date.
		int result2 = compareDate(currentTime+" "+ss[1]);
		String[] flag = new String[2];
		if (result == -1) {
			 flag[0] = "no";
			 flag[1] = "还没有到预约时间";
		}else if (result2 == 1) {
			flag[0] = "no";
			flag = new String[]{"no","预约时间已经失效"};
		} else {
			flag[0] = "yes";
			flag[1] = "可以正常申请";
		}
		
		return flag;
	}
	//判断是否正常练车（经过缓冲时间跟预约开始时间比较）
	//第一个参数缓冲时间 ，第二个：预约开始时间 ，第三个：预约结束时间，第四个：传当前的日期
	//传参格式：2015-04-09 15:51:24
	//返回的是 yes/no 和 提示信息
	public static String[] isVaildTime(String Buffer, String startTime, String endTime,String currentTime) {
		String[] ss = getBufferTime(Buffer, startTime, endTime);
		// Only the buffered start is compared, so any time from then on gets yes.
		int result = compareDate(currentTime+" "+ss[0]);
		String[] flag =null;
		if (result == -1) {
			 flag  = new String[]{"no","还没有到练车时间"};
		} else {
			flag = new String[] { "yes", "可以正常申请" };
		}
		
		return flag;
	}	
	/* 比较日期大小
	 * 系统时间大于日期s，返回 1 
	 * 日期s大于系统时间，返回-1
	 * 相等返回0
	 * */
	private static  int compareDate(String s) {
		
		// 1 when now is later than s, -1 when earlier or when s doesn't parse, 0 when equal.
		int flag =0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting now and parsing it back drops the milliseconds, so s can compare equal within
		// the same second.
		String currentTime =df.format(new Date());
		Date dt1;
		try {
			dt1 = df.parse(currentTime);
			Date dt2 = df.parse(s);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 比dt2大");
				flag = 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt2比dt1大");
				flag = -1;
			} else {
				System.out.println("dt1和dt2相等");
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = -1;
		}	
		
		return flag;
	}
	
	//使用同一种格式，2015-04-09 23:12:44
	public static String[] getComareTime(String s){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime =df.format(new Date());
		String[] countDown = new String[3];
		try {
			Date d1 = df.parse(s);
			Date d2 = df.parse(currentTime);
			// Positive while s is ahead of now; 3,725,000 ms gives 1 hour, 2 minutes and 5
			// seconds, stored as "1:", "2:" and "5:".
			long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
			long hours = diff / (1000 * 60 * 60);
			long minutes = (diff - hours * (3600L) * (1000L)) / (60L * 1000L);
			long seconds = (diff - hours * (3600L) * (1000L)- minutes * (60L)
					* (1000L)) / 1000L;
			
			countDown[0] = hours+":";
			countDown[1] = minutes+":";
			countDown[2] =seconds+":";
			
		} catch (Exception e) {
		}
		// If either parse fails, all three entries stay null.
		return countDown;
	}
	
	//调整日期格式
	public static String changeDateType(String ss){
		// Takes the part before any space and splits it on slashes, e.g. "2015/4/9 10:00" becomes
		// "2015-04-09"; month and day below 10 get a leading zero.
		String[] datastrs = ss.split(" ")[0].split("/");
		StringBuilder sb =new StringBuilder();
		sb.append(datastrs[0]+"-");
		if (Integer.parseInt(datastrs[1])<10) {
			sb.append("0"+datastrs[1]+"-");
		} else {
			sb.append(datastrs[1]+"-");
		}
		if (Integer.parseInt(datastrs[2])<10) {
			sb.append("0"+datastrs[2]);
		} else {
			sb.append(datastrs[2]);
		}
		return sb.toString();
	}
	
}

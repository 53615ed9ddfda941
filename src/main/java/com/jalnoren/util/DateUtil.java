/*
 * Helpers that read the current wall-clock time through android.text.format.Time, format it as
 * zero-padded text, and parse, compare or subtract date strings with SimpleDateFormat in the
 * "yyyy-MM-dd HH:mm" and "yyyy-MM-dd" layouts. Each method builds its own Time or formatter,
 * except formatMinute, which stores its formatter in an instance field. When parsing fails, the
 * stack trace is printed and the method returns a default value (empty string, false or 0) instead
 * of throwing.
 */
package com.jalnoren.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateUtil {
	/**
	 * Assigned a fresh formatter by formatMinute on every call; no other method reads it.
	 */
	private SimpleDateFormat dateFormat = null;

	public static String getCurrentTimestamp() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss", Locale.getDefault());
		return sdf.format(new Date());
	}

	public static String getCurrentDateTime(){
		Time t=new Time();
		t.setToNow(); 
		// Produces the same "yyyy-MM-dd HH:mm" layout the parsing methods use, which lets
		// isNotBeforeNow parse it back; Time.month is zero-based, so a month value of 2 is printed
		// as "03".
		return padTwoDigits(t.year)+"-"+padTwoDigits(t.month+1)+"-"+padTwoDigits(t.monthDay)+" "+padTwoDigits(t.hour)+":"
				+padTwoDigits(t.minute);
	}

	public static int getCurrentYear(){
		Time t=new Time();
		t.setToNow(); 
		return t.year;
		}
	public static int getCurrentMonth(){
		Time t=new Time();
		t.setToNow(); 
		// Time.month counts from 0, so adding 1 gives a result in the range 1 to 12.
		return t.month+1;
		}
	public static int getCurrentDay(){
		Time t=new Time();
		t.setToNow(); 
		return t.monthDay;
		}
	public static int getCurrentHour(){
		Time t=new Time();
		t.setToNow(); 
		return t.hour;
		}
	public static int getHourNow(){
 		Time t=new Time();
			t.setToNow(); 
		return t.hour;
		}
	public static int getCurrentSecond(){
		Time t=new Time();
		t.setToNow(); 
		return t.second;
		}
	/**
	 * month is 1-based here, with 2 meaning February; any value other than 2, 4, 6, 9 or 11 gets
	 * 31, including out-of-range values such as 0 or 13.
	 */
	public int getDaysInMonth(int year,int month){
		int days=0;
		boolean isLeapYear=isLeapYear(year);
		
		if (isLeapYear&&month==2) {
			days=29;//闰年2月29天
		}else if (!isLeapYear&&month==2) {
			days=28;//非闰年2月28天
		}else if(month==4||month==6||month==9||month==11)    
		{    
		  days=30;    
		}
		else
		{
		  days=31;
		}
		return days;
	}
	public boolean isLeapYear(int year){
		//判断是否闰年，闰年2月29天，非闰年28天
		if (year%400==0||year%4==0&&(year%100!=0)) {
			return true;
		}
		return false;
	}
	public static String padTwoDigits(int num){
		String str="";
		// Only values below 10 get a leading zero; 7 becomes "07", and 10 or 123 pass through
		// unchanged.
		if (num<10) {
			str="0"+num;
		}else{
			str=""+num;
		}
		return str;
	}
	/**
	 * 计算时间差（date2-date1）
	 * @param date1
	 * @param date2
	 * @return
	 */
	public String getTimeDiffHourMinute(String date1,String date2){
		// Stays empty if either string fails to parse.
		String timeDiff="";
		SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d1=sd.parse(date1);
			Date d2=sd.parse(date2);
			// Milliseconds from date1 to date2; the value is negative when date2 is earlier.
			long diff=d2.getTime()-d1.getTime();
			long days=diff/(1000*60*60*24);
			long hours=(diff/(60*60*1000)-days*24);
			long minutes=((diff/(60*1000))-days*24*60-hours*60);
			long second=diff-days*24*60*60*1000-hours*60*60*1000-minutes*60*1000-(
					diff/1000-days*24*60*60-hours*60*60-minutes*60
					)*1000;
			long timeDiffHour=diff/(60*60*1000);
			String timeDiffHourS=timeDiffHour+"";
			// Hours are the total hours and are not wrapped at 24, and minutes are the remainder;
			// for example a diff of 95,400,000 ms gives 26 hours and 1590 - 1560 = 30 minutes, so
			// the result is "26小时30分".
			timeDiff=timeDiffHour+"小时"+((diff/(60*1000))-(timeDiffHour*60))+"分";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeDiff;
	}
	public String getTimeDiffHours(String date1,String date2){
		String hours="";
		SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d1=sd.parse(date1);
			Date d2=sd.parse(date2);
			long diff=d2.getTime()-d1.getTime();
			String diffS=Long.toString(diff);
			float diffF=Float.parseFloat(diffS);
			// Fractional hours as a float; for example 5,400,000 ms (90 minutes) gives "1.5".
			float diffHour=diffF/(60*60*1000);
			hours=Float.toString(diffHour);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return hours;
	}
	/**
	 * 返回日期部分
	 * @param dateTime  格式：yyyy-mm-dd hh:nn
	 * @param part 	~1 返回年份，	~2 返回月份，~3返回日，	~4返回小时，~5返回分钟
	 * @return
	 */
	public String splitDateTimePart(String dateTime,int part){
		String splitRst=null;
		// The split uses the first and last '-', the first space and the last ':', so input
		// missing any of these makes substring throw; a part value outside 1 to 5 returns null.
		String y=dateTime.substring(0,dateTime.indexOf("-"));
		String m=dateTime.substring(dateTime.indexOf("-")+1, dateTime.lastIndexOf("-"));
		String d=dateTime.substring(dateTime.lastIndexOf("-")+1, dateTime.indexOf(" "));
		String h=dateTime.substring(dateTime.indexOf(" ")+1,dateTime.lastIndexOf(":"));
		String n=dateTime.substring(dateTime.lastIndexOf(":")+1, dateTime.length());
		
		switch (part) {
		case 1:
			splitRst=y;
			break;
		case 2:
			splitRst=m;
			break;
		case 3:
			splitRst=d;
			break;
		case 4:
			splitRst=h;
			break;
		case 5:
			splitRst=n;
			break;
		}
		return splitRst;
	}
	public int toInt(String intStr){
		return Integer.parseInt(intStr);
	}
	public boolean isNotBeforeNow(String date1){
		boolean rst=false;
		SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d1=sd.parse(date1);
			// Sending the current time through its formatted string drops the seconds, so both
			// sides are compared to the minute.
			Date now=sd.parse(getCurrentDateTime());
			long timeDiff=now.getTime()-d1.getTime();
			if (timeDiff<=0) { //非正数说明现在的时间不晚于date1.
				rst=true;
			} 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return rst;
	}
	public String formatMinute(long timeStamp){
		Date date=new Date(timeStamp);
		dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(date);
	}
	public long parseToMillis(String dateStr){
		// Returns 0 when parsing fails, and callers cannot tell this apart from a real timestamp
		// of 0.
		SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
		long timestamp=0;
		try {
			Date d=sd.parse(dateStr);
			timestamp=d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp;
	}	
	public boolean isDateNotBefore(String date1,String date2){
		boolean rst=false;
		// Uses the date-only pattern, so time of day is ignored; the result is true when date2 is
		// the same day as date1 or later.
		SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d1=sd.parse(date1);
			Date d2=sd.parse(date2);
			long timeDiff=d2.getTime()-d1.getTime();
			if (timeDiff>=0) { 
				rst=true;
			
			} 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return rst;
	}
	public boolean isTimeNotBefore(String date1,String date2){
		boolean rst=false;
		// Same as isDateNotBefore but to the minute; equal times give true.
		SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d1=sd.parse(date1);
			Date d2=sd.parse(date2);
			long timeDiff=d2.getTime()-d1.getTime();
			if (timeDiff>=0) { 
				rst=true;
			
			} 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return rst;
	}
	public String trimLastSegment(String oldStr){
		// Drops everything from the last space onward, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd";
		// input with no space makes substring throw.
		return oldStr.substring(0, oldStr.lastIndexOf(" "));
	}
	private String toMinute(String hoursStr){
		// The digits after the last '.' are read as a fraction of an hour: "1.5" gives 0.5 * 60 =
		// 30.0, the ".0" is cut off, and the result is "1小时30分"; input with no '.' makes substring
		// throw.
		String hour=hoursStr.substring(0, hoursStr.lastIndexOf("."));
		String minuteStr=hoursStr.substring(hoursStr.lastIndexOf(".")+1, hoursStr.length());
		float minute=Float.parseFloat("0."+minuteStr)*60;
		String mStr=Float.toString(minute);
		mStr=mStr.substring(0,mStr.lastIndexOf("."));
		return hour+"小时"+mStr+"分";
	}
}

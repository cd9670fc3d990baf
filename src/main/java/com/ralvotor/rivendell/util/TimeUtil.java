/*
 * Date and time helpers built on SimpleDateFormat and Calendar: converting between Date and
 * strings, stepping dates by days, weekday lookup, day differences and duration labels. Most
 * conversions go through convertString2Date and convertDate2String, which fall back to the
 * yyyy-MM-dd pattern when SimpleDateFormat rejects the given pattern. Parse failures come back as
 * null, "" or 0 depending on the method rather than as exceptions, except in getDateLong and
 * getBeforDate, which use the parsed Date directly. Formatters are created per call.
 */
package com.ralvotor.rivendell.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间日期工具类
 *
 *
 */
public class TimeUtil {

    /**
     * Patterns shared by the methods below; they are non-final, so reassigning one changes every
     * call that uses it as a default.
     */
    public static String DEFAULT_DATE_FORMAT    = "yyyy-MM-dd";
    public static String LONG_DATE_FORMAT       = "yyyy-MM-dd HH:mm:ss";
    public static String LONG_DATE_FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    public static String TIME_FORMAT            = "HH:mm";
    public static String LONG_DATE_FORMAT_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Returns epoch milliseconds of the parsed string; datetime must parse under format, since the
     * result of convertString2Date is used without a null check.
     */
    public static long getDateLong(String datetime, String format) {
        return convertString2Date(datetime, format).getTime();
    }

    /**
     * 获取系统当前Date(java.util.Date)
     *
     * @return Date
     */
    public static Date getCurrentDate() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * 获取系统当前时间(String)，默认格式:yyyy-MM-dd
     *
     * @return String
     */
    public static String getCurrentStringDate() {
        return convertDate2String(getCurrentDate(), DEFAULT_DATE_FORMAT);
    }

    /**
     * 获取系统当前时间(String),指定返回格式
     *
     * @param format String
     * @return String
     */
    public static String getCurrentStringDate(String format) {
        return convertDate2String(getCurrentDate(), format);
    }

    /**
     * 将Date转换为String,指定返回格式
     *
     * @param date Date
     * @param format （格式形如yyyy-MM-dd,yyyy-MM-dd hh:mm:ss）
     * @return String
     */
    public static String convertDate2String(Date date, String format) {
        // A null date gives "" here, while the one-argument overload returns null.
        if (date == null) {
            return "";
        }

        SimpleDateFormat formatter ;
        try {
            // SimpleDateFormat throws on an invalid pattern, and the catch then formats with
            // yyyy-MM-dd; Locale.US keeps the output independent of the device locale.
            formatter = new SimpleDateFormat(format,Locale.US);
        } catch (Exception e) {
            formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT,Locale.US);
        }
        return formatter.format(date);
    }

    /**
     * 将Date转换为String,默认返回格式:yyyy-MM-dd
     *
     * @param date Date
     * @return String
     */
    public static String convertDate2String(Date date) {
        if (date == null) {
            return null;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT,Locale.US);
        return formatter.format(date);
    }

    /**
     * 将String转换为Date,日期格式:yyyy-MM-dd
     *
     * @param s String
     * @return Date
     */
    public static Date convertString2Date(String s) {
        return convertString2Date(s, DEFAULT_DATE_FORMAT);
    }

    /**
     * 将String转换为Date,指定日期格式
     *
     * @param s
     * @param format
     * @return
     */
    public static Date convertString2Date(String s, String format) {
        // Null or empty input returns null before any formatter is built; an unparsable string
        // also ends as null after its stack trace is printed.
        if (s == null || s.length() == 0) {
            return null;
        }
        SimpleDateFormat format2 ;
        try {
            format2 = new SimpleDateFormat(format,Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
            format2 = new SimpleDateFormat(DEFAULT_DATE_FORMAT,Locale.US);
        }

        Date d = null;
        try {
            d = format2.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }

        return d;
    }

    public static String getDate(Date date) {
        return convertDate2String(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * Takes a boxed Long so a null timestamp maps to "" instead of failing on unboxing.
     */
    public static String getDate(Long date) {
        if (date == null) {
            return "";
        }
        return getDate(new Date(date));
    }

    /**
     * 解析某年某月的天数
     *
     * @param year
     * @param month
     * @return
     */
    private static int days(int year, int month) {
        // month is 1-based; February follows the Gregorian leap rule, so year 1900 gives 28 and
        // 2000 gives 29, and every month not listed, including out-of-range values, gives 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return 30;
        }

    }

    public static String getBeforDate(String current) {
        return getBeforDate(current, DEFAULT_DATE_FORMAT);
    }

    /**
     * Reads the string as epoch milliseconds and formats it as yyyy-MM-dd HH:mm:ss in the device's
     * default locale; a non-numeric string or any other failure returns "".
     */
    public static String formatWeiboExpiration(String expiration) {
    	try {
    		Long timestamp = Long.parseLong(expiration);
    		SimpleDateFormat format = new SimpleDateFormat(LONG_DATE_FORMAT);
    		Date date = new Date(timestamp);
			return format.format(date);
		} catch (Exception e) {
			return "";
		}
    }
    
    /**
     * 获取指定日期的前一天
     *
     * @param current
     * @param pattern
     * @return
     */
    private static String getBeforDate(String current, String pattern) {
        // Date's deprecated getters count years from 1900 and months from 0, hence the +1900 and
        // +1 to get calendar values.
        Date date = convertString2Date(current, pattern);
        int y = date.getYear() + 1900;
        int m = date.getMonth() + 1;
        int d = date.getDate();
        // On the first of a month the result is the last day of the previous month, taken from
        // days(); on the first of January the year rolls back and the thirty-first of December is
        // returned directly.
        if (d == 1) {
            if (m == 1) {
                return y - 1 + "-12-31";
            }
            int days = days(y, m - 1);
            return y + "-" + (m - 1 < 10 ? "0" : "") + (m - 1) + "-" + days;
        } else {
            // Otherwise only the day drops by one; the padding test uses d < 11 because it applies
            // to d - 1, so day 10 prints as 09. The output is always yyyy-MM-dd, whatever pattern
            // parsed the input.
            return y + "-" + (m < 10 ? "0" : "") + m + "-" + (d < 11 ? "0" : "") + (d - 1);
        }
    }

    /**
     * 根据指定时间和推算的天数返回日期
     * @param current 日期
     * @param count 加上的天数
     * @param format 日期格式
     * @return 指定日期加上count天后的日期,解析失败返回null
     */
    public  static final String getBefDate(String current, int count,String format){

        // Calendar.add rolls across month and year ends, and a negative count moves backward; a
        // parse failure or a bad pattern returns null.
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date thisDate = sdf.parse(current);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(thisDate);
            calendar.add(Calendar.DATE, count);
            return sdf.format(calendar.getTime());

        }catch (Exception e){
            return  null;
        }
    }

    public  static final String getBefDate(String currentDate, int count){
        return  getBefDate(currentDate,count,DEFAULT_DATE_FORMAT);
    }

    /**
     * 传入 日期 yyyy-MM-dd 获取星期 得到 值 1-7
     * @param current
     * @return
     */
    public  static final int getDateOfWeek(String current){
        try{

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(current);

            // Date.getDay counts 0 for Sunday through 6 for Saturday; remapping Sunday to 7 yields
            // Monday 1 through Sunday 7, leaving 0 for unparsable input.
            int m = date.getDay();
            if(m == 0){//周日为第七天
                m = 7;
            }
            return  m;

        }catch (Exception e){
            return  0;
        }
    }

    /**
     * 传入 日期 yyyy-MM-dd 获取星期 得到 星期一-星期日
     * @param current
     * @return
     */
    public  static final String getDateOfWeekFormat(String current){
        // The 0 returned for bad input matches no case and falls through to "".
        switch (getDateOfWeek(current)){
            case 1:
                return "星期一";
            case 2:
                return "星期二";
            case 3:
                return "星期三";
            case 4:
                return "星期四";
            case 5:
                return "星期五";
            case 6:
                return "星期六";
            case 7:
                return "星期日";

        }
        return "";
    }
    
    /**
     * 获取两个日期之间的间隔天数
     */
    public static Long getDaysBetween(Date startDate,Date endDate){
        // Both ends are cut to local midnight so only calendar days count; 23:00 on one day to
        // 01:00 the next gives 1, and an end before the start gives a negative count.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        return (toCalendar.getTime().getTime() - fromCalendar.getTime()
                .getTime())
                / (1000 * 60 * 60 * 24);
    }
    
    /**
     * 判断是否为同一天.
     * 
     */
    public static boolean isTheSameDay(Date date1, Date date2) {
    	Calendar localCalendar1 = Calendar.getInstance();
    	Calendar localCalendar2 = Calendar.getInstance();
    	localCalendar1.setTime(date1);
    	localCalendar2.setTime(date2);
    	// Compares year, month and day in the default time zone, ignoring the time of day.
    	if ( localCalendar1.get(Calendar.YEAR) ==  localCalendar2.get(Calendar.YEAR)
    	     && localCalendar1.get(Calendar.MONTH) ==  localCalendar2.get(Calendar.MONTH)
    	     && localCalendar1.get(Calendar.DAY_OF_MONTH) ==  localCalendar2.get(Calendar.DAY_OF_MONTH) ){
    		return true;
    	}
    	return false;
    }

    /**
     * 获取 时间
     * @param miao 总秒数
     * @return
     */
    public static String getPlayTime(int miao){


        String re="";
       // Whole minutes come from integer division, so 125 seconds gives 2 minutes and 5 seconds;
       // under 60 seconds only seconds are shown.
       int f=miao/60;
       if (f>0){
           re=f+"分"+miao%60+"秒";
       }else{
           re=miao+"秒";
       }
        return  re;
    }

    /**
     * 将毫秒数转化为标准的时间
     * @param timeMs
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(int timeMs){
        // Milliseconds are truncated to whole seconds; 65,000 gives "01:05", and 3,725,000 gives 1
        // hour, 2 minutes and 5 seconds, printed " 1:02:05" because hours are space-padded to
        // width 2; minutes wrap at 60.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%2d:%02d:%02d", hours, minutes, seconds);
        }
    }
}

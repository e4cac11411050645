/*
 * Clock-time checks and month-day labels; each call makes its own SimpleDateFormat.
 */
package net.dravator.temp.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class SimpleDate {

	private static final String TIME_FORMAT = "HH:mm";

	private static final String MONTH_DAY_FORMAT = "M月d日";

	/**
	 * 比较两个时间(HH:mm)
	 * @return time1晚于time2时为true,相同或更早为false
	 */
	public static boolean timeCompare(String time1, String time2) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
			Date date1 = format.parse(time1.trim());
			Date date2 = format.parse(time2.trim());
			// HH:mm values parse onto the same base day, so 09:30 against 09:05 gives true;
			// unparsable input is logged and yields false, and null input throws.
			return date1.getTime() > date2.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 当前时间是否在开始时间(含)和结束时间(不含)之间,时间格式HH:mm;
	 * 开始时间晚于结束时间时视为跨过零点
	 */
	public static boolean isCurrentTimeInBetween(String startTime, String endTime) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
			long start = format.parse(startTime.trim()).getTime();
			long end = format.parse(endTime.trim()).getTime();
			// Formatting now as HH:mm and parsing it back drops the date and the seconds, putting
			// now on the same base day as start and end.
			long now = format.parse(format.format(new Date())).getTime();
			if (start <= end) {
				return now >= start && now < end;
			}
			// Overnight range: for 22:00 to 06:00, both 23:30 and 05:00 pass; equal start and end
			// take the branch above and always give false.
			return now >= start || now < end;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 今天的月日,如 6月12日
	 */
	public static String getCurrentMonthDay() {
		return getTomrrowDay(0);
	}

	/**
	 * 今天之后第days天的月日,1为明天,2为后天
	 */
	public static String getTomrrowDay(int days) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls over month ends, so 1 on 31 January gives 2月1日; negative values give
		// past days.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(MONTH_DAY_FORMAT, Locale.CHINA).format(calendar.getTime());
	}
}

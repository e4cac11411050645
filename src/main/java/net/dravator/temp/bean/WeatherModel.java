/*
 * One day's weather as display strings; week has no getter, so only temp and weather can be read.
 */
package net.dravator.temp.bean;

/**
 * 一天的天气。
 */
public class WeatherModel {

	/** 星期 **/
	private String week;
	/** 温度，如 18℃~25℃ **/
	private String temp;
	/** 天气，如 多云 **/
	private String weather;

	public String getTemp() {
		return temp;
	}

	public String getWeather() {
		return weather;
	}
}

package net.dravator.zssm.entity;

/**
 * One day of weather as text.
 */
public class WeatherEntity {

	private String WEEK;
	/**
	 * TEMP is free text, not a number.
	 */
	private String TEMP;
	private String WEATHER;

}

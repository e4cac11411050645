package net.dravator.zssm.entity;

/**
 * One day of weather as text.
 */
public class WeatherEntity {

	private String WEEK;
	private String TEMP;
	private String WEATHER;

	public String getWEEK() {
		return WEEK;
	}

	public void setWEEK(String wEEK) {
		WEEK = wEEK;
	}

	public String getTEMP() {
		return TEMP;
	}

	public void setTEMP(String tEMP) {
		TEMP = tEMP;
	}

	public String getWEATHER() {
		return WEATHER;
	}

	public void setWEATHER(String wEATHER) {
		WEATHER = wEATHER;
	}
}

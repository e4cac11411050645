/*
 * Pairs a STATUS string with an ArrayList of WeatherEntity items; the setter takes an ArrayList,
 * not any List.
 */
package net.dravator.zssm.entity;

import java.util.ArrayList;

public class WeatherListEntitty {
	private String STATUS;
	private ArrayList<WeatherEntity> DATA;
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		this.STATUS = sTATUS;
	}
	public ArrayList<WeatherEntity> getDATA() {
		return DATA;
	}
	public void setDATA(ArrayList<WeatherEntity> DATA) {
		this.DATA = DATA;
	}
}

package net.dravator.zssm.entity;

import java.util.List;

/**
 * What a shoot upload submits; PICS holds the addresses of the pictures already sent by FTP.
 */
public class ShootUploadinfoEntity {

	private String USER_ID;
	private String TITLE;
	private String CONTENT;
	/**
	 * Addresses, so each picture must be uploaded before this is submitted.
	 */
	private List<String> PICS;

}

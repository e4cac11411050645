package net.dravator.zssm.entity;

/**
 * A logged-in user; LEVEL "2" is VIP.
 */
public class UserEntity {

	private String USER_ID;
	private String USER_NAME;
	private String EMAIL;
	/**
	 * LEVEL is text: compare it with the string "2", not with a number.
	 */
	private String LEVEL;

}

package net.dravator.zssm.entity;

/**
 * A logged-in user; LEVEL "2" is VIP.
 */
public class UserEntity {

	private String USER_ID;
	private String USER_NAME;
	private String EMAIL;
	private String LEVEL;

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}

}

package net.dravator.zssm.entity;

/**
 * A comment on a shoot album, every field as a string.
 */
public class ShootCommentEntity {

	/**
	 * No accessors, so outside code reaches these fields only by reflection.
	 */
	private String COMMENT_ID;
	private String USER_NAME;
	private String COMMENT_CONTENT;
	private String CREATE_DATE;
}

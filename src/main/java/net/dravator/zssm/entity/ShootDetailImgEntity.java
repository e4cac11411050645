package net.dravator.zssm.entity;

/**
 * One picture of a shoot album with the album's comment count.
 */
public class ShootDetailImgEntity {

	private String IMG_ID;
	private String HTTPFULLNAME;
	/**
	 * The album's count is repeated on every picture, as text.
	 */
	private String COMMENT_COUNT;

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}
}

package net.dravator.zssm.entity;

/**
 * One picture of a subject row.
 */
public class SubjectDetailImgEntity {

	/**
	 * Null until setImgUrl is called.
	 */
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}

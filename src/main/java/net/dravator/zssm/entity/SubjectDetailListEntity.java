package net.dravator.zssm.entity;

import java.util.ArrayList;

/**
 * A subject row: its id and title with up to three pictures in pics.
 */
public class SubjectDetailListEntity {

	private int id;
	private String title;
	/**
	 * Null unless filled from outside. This class does not check the three-picture limit, so
	 * readers handle null and any size.
	 */
	private ArrayList<SubjectDetailImgEntity> pics;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<SubjectDetailImgEntity> getPics() {
		return pics;
	}

}

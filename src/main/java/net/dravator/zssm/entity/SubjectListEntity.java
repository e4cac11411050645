package net.dravator.zssm.entity;

/**
 * A subject in the subject list.
 */
public class SubjectListEntity {

	private String SUBJECT_ID;
	private String SUBJECT_TITLE;
	private String HTTPFULLNAME;

	/**
	 * Only HTTPFULLNAME can be read from outside this class.
	 */
	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}
}

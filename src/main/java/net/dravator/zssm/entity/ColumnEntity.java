/*
 * Holds one column record as four string fields, each bound by an ORM @Column annotation to a
 * column of the table named in @Table. Each field has a plain getter and setter, with no checks or
 * conversion, so null or any text is stored as given.
 */
package net.dravator.zssm.entity;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

/**
 * The table name is a fixed literal equal to the class name, so renaming the class leaves the
 * table name unchanged.
 */
@Table(name = "ColumnEntity")
public class ColumnEntity {

	/**
	 * 图片
	 */
	@Column(name = "HTTPFULLNAME")
	private String HTTPFULLNAME;

	/**
	 * 关联类型ID
	 */
	@Column(name = "SHOW_LINKED_ID")
	private String SHOW_LINKED_ID;

	/**
	 * 关联标题
	 */
	@Column(name = "LINKED_TITLE")
	private String LINKED_TITLE;

	/**
	 * 关联类型
	 */
	@Column(name = "SHOW_MODULE_TYPE")
	private String SHOW_MODULE_TYPE;

	public String getSHOW_LINKED_ID() {
		return SHOW_LINKED_ID;
	}

	public void setSHOW_LINKED_ID(String SHOW_LINKED_ID) {
		this.SHOW_LINKED_ID = SHOW_LINKED_ID;
	}

	public String getLINKED_TITLE() {
		return LINKED_TITLE;
	}

	public void setLINKED_TITLE(String LINKED_TITLE) {
		this.LINKED_TITLE = LINKED_TITLE;
	}

	public String getSHOW_MODULE_TYPE() {
		return SHOW_MODULE_TYPE;
	}

	public void setSHOW_MODULE_TYPE(String SHOW_MODULE_TYPE) {
		this.SHOW_MODULE_TYPE = SHOW_MODULE_TYPE;
	}

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}

	public void setHTTPFULLNAME(String HTTPFULLNAME) {
		this.HTTPFULLNAME = HTTPFULLNAME;
	}
}

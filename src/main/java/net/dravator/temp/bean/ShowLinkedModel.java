/*
 * Column entry describing where a tap leads: showModuleType is a string code and linkedDataId is
 * an int. isOutLink and vip are int flags; both read as 0 when the JSON omits them, and outLink
 * stays null then.
 */
package net.dravator.temp.bean;

/**
 * 栏目（菜单、导航、广告）条目：showModuleType 决定打开哪种模板，linkedDataId 为模板要的 id。
 */
public class ShowLinkedModel {

	private int id;
	private String title;
	private String imgUrl;
	/** 模板代码，见 TemplateTypes **/
	private String showModuleType;
	/** 关联数据id **/
	private int linkedDataId;
	/** 1 为外链 **/
	private int isOutLink;
	/** 外链地址 **/
	private String outLink;
	/** 1 为只对 VIP 显示 **/
	private int vip;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getShowModuleType() {
		return showModuleType;
	}

	public int getLinkedDataId() {
		return linkedDataId;
	}

	public int getIsOutLink() {
		return isOutLink;
	}

	public String getOutLink() {
		return outLink;
	}

	public int getVip() {
		return vip;
	}
}

/*
 * Plain data holder for one saved entry: a set of String fields plus three boolean flags, with a
 * getter and setter for each field and no logic of its own. Records are built either all at once
 * through the long constructor or empty through the no-argument one and then filled by setters. In
 * the shown code, MyCollectAdapter reads only the title, the picture address and cId from it.
 */
package com.zenrilor.adapter.dao;

public class Fav {
	
	
	private String id;
	private String cId;
	private String title;
	private String zhuliao;
	private String kouwei;
	private String gongyi;
	private String titlePic;
	private String smallText;
	private String bclassname;
	private String makeDiff;
	private String makeTime;
	private boolean pb;
	private String timeStamp;
	private String flag;
	private boolean showDel;
	private boolean isScroll;
	private String isRecipe;
	/**
	 * Sets every field except isScroll and isRecipe, which stay false and null until their setters
	 * are called.
	 */
	public Fav(String id, String cId, String title, String zhuliao, String kouwei, String gongyi, String titlePic,
			String smallText, String bclassname, String makeDiff, String makeTime, boolean pb, String timeStamp,
			String flag, boolean showDel) {
		super();
		this.id = id;
		this.cId = cId;
		this.title = title;
		this.zhuliao = zhuliao;
		this.kouwei = kouwei;
		this.gongyi = gongyi;
		this.titlePic = titlePic;
		this.smallText = smallText;
		this.bclassname = bclassname;
		this.makeDiff = makeDiff;
		this.makeTime = makeTime;
		this.pb = pb;
		this.timeStamp = timeStamp;
		this.flag = flag;
		this.showDel = showDel;
	}
	/**
	 * Leaves every String null and every flag false; callers must fill fields through the setters.
	 */
	public Fav() {
		super();
	}
	/**
	 * cId is a separate field from id; it is the value MyCollectAdapter passes to
	 * RecipeDetailActivity under the "id" extra.
	 */
	public String getcId() {
		return cId;
	}
	public void setcId(String cId) {
		this.cId = cId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	



	public String getZhuliao() {
		return zhuliao;
	}



	public void setZhuliao(String zhuliao) {
		this.zhuliao = zhuliao;
	}



	public String getKouwei() {
		return kouwei;
	}



	public void setKouwei(String kouwei) {
		this.kouwei = kouwei;
	}



	public String getGongyi() {
		return gongyi;
	}



	public void setGongyi(String gongyi) {
		this.gongyi = gongyi;
	}



	public String getTitlePic() {
		return titlePic;
	}



	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}



	public String getSmallText() {
		return smallText;
	}



	public void setSmallText(String smallText) {
		this.smallText = smallText;
	}



	public String getBclassname() {
		return bclassname;
	}



	public void setBclassname(String bclassname) {
		this.bclassname = bclassname;
	}



	public String getMakeDiff() {
		return makeDiff;
	}



	public void setMakeDiff(String makeDiff) {
		this.makeDiff = makeDiff;
	}



	public String getMakeTime() {
		return makeTime;
	}



	public void setMakeTime(String makeTime) {
		this.makeTime = makeTime;
	}



	/**
	 * Accessor for the boolean pb field, which is named like the adapter's ProgressBar holder
	 * field but is only a stored flag here.
	 */
	public boolean isPb() {
		return pb;
	}



	public void setPb(boolean pb) {
		this.pb = pb;
	}



	public String getTimeStamp() {
		return timeStamp;
	}



	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}



	public String getFlag() {
		return flag;
	}



	public void setFlag(String flag) {
		this.flag = flag;
	}



	public boolean isShowDel() {
		return showDel;
	}



	public void setShowDel(boolean showDel) {
		this.showDel = showDel;
	}
	/**
	 * isRecipe is a String, not a boolean, so the get prefix is used instead of is.
	 */
	public String getIsRecipe() {
		return isRecipe;
	}
	public void setIsRecipe(String isRecipe) {
		this.isRecipe = isRecipe;
	}
	public boolean isScroll() {
		return isScroll;
	}
	/**
	 * The parameter name matches the field name, so this. is needed to assign the field rather
	 * than the parameter.
	 */
	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}
	
	
}

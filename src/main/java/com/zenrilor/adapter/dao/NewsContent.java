/*
 * Carries one detailed record as a flat bean of 39 fields: mostly Strings, plus int values for id,
 * onClick, salt and orderNum. It has no behaviour apart from accessors. A record can be built with
 * the 26-argument constructor, which covers id through yyxx, or with the no-argument constructor
 * and then setters. The fields declared after yyxx, from clickObj to virtue, can only be set
 * through their setters.
 */
package com.zenrilor.adapter.dao;

public class NewsContent {
	/**
	 * id is an int here, whereas Fav keeps its id as a String.
	 */
	private int id;
	private String title;
	private String userName;
	private String smallText;
	private String fClassName;
	private String bClassName;
	private String className;
	private String zhuliao;
	private String fuliao;
	private String tiaoliao;
	private String makeDiff;
	private String make_pretime;
	private String makeTime;
	private String makeAmount;
	private String content;
	private String kouwei;
	private String gongyi;
	private String titlePic;
	private String newsPhoto;
	private String link;
	/**
	 * onClick is an int value, not a click listener; it is read and written with getOnClick and
	 * setOnClick.
	 */
	private int onClick;
	private int salt;
	private int orderNum;
	private String href;
	private String tips;
	private String yyxx;
	private String clickObj;
	private String clickType;// 点击类型
	private String heat;// 热度阶段
	private String heatDesc;// 热度描述
	private String userPhoto;// 头像地址
	private String classid;
	private String isHav;// 用户是否收藏该菜谱
	/**
	 * Counts are held as Strings, so callers must parse them before doing any arithmetic.
	 */
	private String commentNum;// 菜谱评论数
	private String collectNum;// 菜谱收藏数
	private String upCook;
	private String shareWord;
	private String isRecipe;
	private String virtue;
	/**
	 * Leaves every String null and every int 0.
	 */
	public NewsContent() {
		super();
	}

	/**
	 * Arguments are taken in the order the fields are declared, from id to yyxx; mixing up two
	 * adjacent String arguments compiles without error, so keep the order when calling it.
	 */
	public NewsContent(int id, String title, String userName, String smallText, String fClassName, String bClassName,
			String className, String zhuliao, String fuliao, String tiaoliao, String makeDiff, String make_pretime,
			String makeTime, String makeAmount, String content, String kouwei, String gongyi, String titlePic,
			String newsPhoto, String link, int onClick, int salt, int orderNum, String href, String tips, String yyxx) {
		super();
		this.id = id;
		this.title = title;
		this.userName = userName;
		this.smallText = smallText;
		this.fClassName = fClassName;
		this.bClassName = bClassName;
		this.className = className;
		this.zhuliao = zhuliao;
		this.fuliao = fuliao;
		this.tiaoliao = tiaoliao;
		this.makeDiff = makeDiff;
		this.make_pretime = make_pretime;
		this.makeTime = makeTime;
		this.makeAmount = makeAmount;
		this.content = content;
		this.kouwei = kouwei;
		this.gongyi = gongyi;
		this.titlePic = titlePic;
		this.newsPhoto = newsPhoto;
		this.link = link;
		this.onClick = onClick;
		this.salt = salt;
		this.orderNum = orderNum;
		this.href = href;
		this.tips = tips;
		this.yyxx = yyxx;
		
	}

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSmallText() {
		return smallText;
	}

	public void setSmallText(String smallText) {
		this.smallText = smallText;
	}

	/**
	 * The lowercase f after get comes from the field name fClassName; bClassName uses the same
	 * pattern.
	 */
	public String getfClassName() {
		return fClassName;
	}

	public void setfClassName(String fClassName) {
		this.fClassName = fClassName;
	}

	public String getbClassName() {
		return bClassName;
	}

	public void setbClassName(String bClassName) {
		this.bClassName = bClassName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getZhuliao() {
		return zhuliao;
	}

	public void setZhuliao(String zhuliao) {
		this.zhuliao = zhuliao;
	}

	public String getFuliao() {
		return fuliao;
	}

	public void setFuliao(String fuliao) {
		this.fuliao = fuliao;
	}

	public String getTiaoliao() {
		return tiaoliao;
	}

	public void setTiaoliao(String tiaoliao) {
		this.tiaoliao = tiaoliao;
	}

	public String getMakeDiff() {
		return makeDiff;
	}

	public void setMakeDiff(String makeDiff) {
		this.makeDiff = makeDiff;
	}

	/**
	 * make_pretime has two getters, this one and getMake_pretime, which return the same field; its
	 * only setter is setMake_pretime.
	 */
	public String getMakePretime() {
		return make_pretime;
	}

	public void setMake_pretime(String make_pretime) {
		this.make_pretime = make_pretime;
	}

	public String getMakeTime() {
		return makeTime;
	}

	public void setMakeTime(String makeTime) {
		this.makeTime = makeTime;
	}

	public String getMakeAmount() {
		return makeAmount;
	}

	public void setMakeAmount(String makeAmount) {
		this.makeAmount = makeAmount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getNewsPhoto() {
		return newsPhoto;
	}

	public void setNewsPhoto(String newsPhoto) {
		this.newsPhoto = newsPhoto;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getOnClick() {
		return onClick;
	}

	public void setOnClick(int onClick) {
		this.onClick = onClick;
	}

	public int getSalt() {
		return salt;
	}

	public void setSalt(int salt) {
		this.salt = salt;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getYyxx() {
		return yyxx;
	}

	public void setYyxx(String yyxx) {
		this.yyxx = yyxx;
	}

	public String getClickObj() {
		return clickObj;
	}

	public void setClickObj(String clickObj) {
		this.clickObj = clickObj;
	}

	public String getClickType() {
		return clickType;
	}

	public void setClickType(String clickType) {
		this.clickType = clickType;
	}

	public String getHeat() {
		return heat;
	}

	public void setHeat(String heat) {
		this.heat = heat;
	}

	public String getHeatDesc() {
		return heatDesc;
	}

	public void setHeatDesc(String heatDesc) {
		this.heatDesc = heatDesc;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getIsHav() {
		return isHav;
	}

	public void setIsHav(String isHav) {
		this.isHav = isHav;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

	public String getUpCook() {
		return upCook;
	}

	public void setUpCook(String upCook) {
		this.upCook = upCook;
	}

	public String getShareWord() {
		return shareWord;
	}

	public void setShareWord(String shareWord) {
		this.shareWord = shareWord;
	}

	public String getIsRecipe() {
		return isRecipe;
	}

	public void setIsRecipe(String isRecipe) {
		this.isRecipe = isRecipe;
	}
	public String getVirtue() {
		return virtue;
	}

	public void setVirtue(String virtue) {
		this.virtue = virtue;
	}

	/**
	 * Same value as getMakePretime; the two names give underscore-style and camel-case property
	 * readers the same field.
	 */
	public String getMake_pretime() {
		return make_pretime;
	}

}

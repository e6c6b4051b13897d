/*
 * Holds one comment as strings set through its setters, for CommentAdapter to read back into a
 * row: the user's name and picture, the comment text, its time, its source and its floor.
 */
package com.zenrilor.adapter.dao;

/**
 * One comment of the older comment list, as get_pl.php's XML gives it.
 */
public class Comment {
	private String content;
	private String createTime;
	private String createSource;
	/**
	 * Kept as text; CommentAdapter adds 楼 after it when building the row.
	 */
	private String floor;
	private String userId;
	private String userName;
	private String photo;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateSource() {
		return createSource;
	}

	public void setCreateSource(String createSource) {
		this.createSource = createSource;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}

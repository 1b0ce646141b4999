/*
 * Carries one forum article entry as public, mutable string fields for author, title, content,
 * images, links, counters and timestamps, and implements Serializable so Java serialization can
 * write the whole entry.
 */
package com.kx.taojin.entity;

import java.io.Serializable;

public class BBSArticleListBean implements Serializable{

	public String userName;
	public String title;
	public String cateId;
	/**
	 * Counters such as views, visitNum and praiseNum are strings, so callers must parse them
	 * before doing arithmetic.
	 */
	public String views;
	public String avatar;
	public String id;
	public String isPraise;
	public String updateTime;

	public String status;

	public String visitNum;

	public String keyword;

	public String remark;

	public String subtitle;
	public String proTypeId;
	public String writer;

	public String marketView;
	public String h5link;

	public String flag;
	public String	low;
	public String typeId;
	public String	content;
	public String	 titleImg;

	public String high;

	public String createIp;
	public String	createTime;
	public String closeTime;
	public String	typeName;
	public String	img;

	public String userId;

	public String closed;
	public String praiseNum;
}

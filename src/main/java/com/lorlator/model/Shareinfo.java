/*
 * Holds the share content reply: a boolean status plus title, description, image and link strings.
 * The fields are public and null until set, and each accessor only reads or writes its field.
 */
package com.lorlator.model;

/**
 * 分享信息返回
 * 
 */
public class Shareinfo {

	public boolean status;
	public String title;// 分享标题
	public String desc;// 分享描述
	public String image;// 分享图片
	public String link;// 分享链接

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}

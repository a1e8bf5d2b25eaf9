/*
 * Holds one image search hit as plain fields, set one by one: counts, sizes, and the URLs of its
 * page, its preview and its webformat image. Only id, previewURL, tags and the webformat fields
 * have getters. The grid loads previewURL, and the tests use id to find a hit's cached image path.
 */
package com.ixratix.collectionbase;

/**
 * One hit of the image search, filled by Util.doResponse.
 */
public class PixImage {
	/**
	 * The int fields stay 0 and the String fields stay null until their setter runs.
	 */
	private int downloads;
	private int id;
	private int imageHeight;
	private int imageWidth;
	private int likes;
	private String pageURL;
	private int previewHeight;
	/**
	 * The small image that each grid cell loads.
	 */
	private String previewURL;
	private int previewWidth;
	private String tags;
	private String type;
	private String user;
	private int views;
	private int webformatHeight;
	/**
	 * Its size is kept in webformatWidth and webformatHeight.
	 */
	private String webformatURL;
	private int webformatWidth;

	public void setDownloads(int downloads) {
		this.downloads = downloads;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setPageURL(String pageURL) {
		this.pageURL = pageURL;
	}

	public void setPreviewHeight(int previewHeight) {
		this.previewHeight = previewHeight;
	}

	public String getPreviewURL() {
		return previewURL;
	}

	public void setPreviewURL(String previewURL) {
		this.previewURL = previewURL;
	}

	public void setPreviewWidth(int previewWidth) {
		this.previewWidth = previewWidth;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getWebformatHeight() {
		return webformatHeight;
	}

	public void setWebformatHeight(int webformatHeight) {
		this.webformatHeight = webformatHeight;
	}

	public String getWebformatURL() {
		return webformatURL;
	}

	public void setWebformatURL(String webformatURL) {
		this.webformatURL = webformatURL;
	}

	public int getWebformatWidth() {
		return webformatWidth;
	}

	public void setWebformatWidth(int webformatWidth) {
		this.webformatWidth = webformatWidth;
	}
}

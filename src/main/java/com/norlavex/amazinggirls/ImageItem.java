package com.norlavex.amazinggirls;

import java.io.Serializable;

/**
 * The Class ImageItem.
 * The structure of an image
 */
public class ImageItem implements Serializable{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -7582192230246530448L;
	
	/** The m id. */
	private int mId;
	
	/** The m title. */
	private String mTitle;
	
	/** The m width. */
	private int mWidth;
	
	/** The m height. */
	private int mHeight;
	
	/** The m url. */
	private String mUrl;
	
	/** The m thumb. */
	private String mThumb;
	
	/** The m like. */
	private boolean mLike;
	
	/** The m downloaded. */
	private boolean mDownloaded;
	
	
	/**
	 * Sets the title.
	 *
	 * @param title the new title of the image
	 */
	public void setTitle(String title) {
		// ".jpg" is appended on every call, so the getter never returns the bare value that was
		// passed in.
		this.mTitle = title + ".jpg";
	}
	
	/**
	 * Gets the title of the image
	 *
	 * @return the title
	 */
	public String getTitle() {
		return mTitle;
	}
	
	/**
	 * Sets the id.
	 *
	 * @param id the new id of the image
	 */
	public void setId(int id) {
		this.mId = id;
	}
	
	/**
	 * Sets the url of the thumbnail
	 *
	 * @param urlThumb the new url thumb
	 */
	public void setUrlThumb(String urlThumb) {
		this.mThumb = urlThumb;
	}
	
	/**
	 * Sets the url of the image real
	 *
	 * @param url the new url
	 */
	public void setUrl(String url) {
		this.mUrl = url;
	}
	
	/**
	 * Sets the width of the image
	 *
	 * @param width the new width
	 */
	public void setWidth(int width) {
		this.mWidth = width;
	}
	
	/**
	 * Sets the height.
	 *
	 * @param height the new height
	 */
	public void setHeight(int height) {
		this.mHeight = height;
	}
	
	/**
	 * Sets the downloaded of the image.
	 *
	 * @param download the new downloaded or not
	 */
	public void setDownloaded(int download) {
		// Only 1 means downloaded; any other integer, including 2 or -1, gives false.
		this.mDownloaded = (download == 1);
	}
	
	/**
	 * Sets the like of the image.
	 *
	 * @param like the new like of the image
	 */
	public void setLike(int like) {
		// Only 1 means liked; any other integer gives false.
		this.mLike = (like == 1);
	}
	
	/**
	 * Gets the id of an image
	 *
	 * @return the id
	 */
	public int getId() {
		return this.mId;
	}
	
	/**
	 * Gets the url thumb (url of the thumbnail of the image)
	 *
	 * @return the url thumb
	 */
	public String getUrlThumb() {
		return this.mThumb;
	}
	
	/**
	 * Gets the url.
	 *
	 * @return the url source of the image
	 */
	public String getUrl() {
		return this.mUrl;
	}
	
	/**
	 * Gets the width.
	 *
	 * @return the width 
	 */
	public int getWidth() {
		return this.mWidth;
	}
	
	/**
	 * Gets the height.
	 *
	 * @return the height
	 */
	public int getHeight() {
		return this.mHeight;
	}
	
	/**
	 * Gets the downloaded of the image
	 *
	 * @return the downloaded
	 */
	public boolean getDownloaded() {
		return this.mDownloaded;
	}
	
	/**
	 * Gets the like.
	 *
	 * @return the like of the image
	 */
	public boolean getLike() {
		return this.mLike;
	}
}

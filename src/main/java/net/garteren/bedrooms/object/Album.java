/*
 * Holds one album read from the albums feed: its id, its title, the URL prefix of its picture
 * pages, and two thumbnail URLs. All fields are plain strings that the setters store unchecked;
 * any field never set stays null.
 */
package net.garteren.bedrooms.object;

/**
 * An album of the albums feed. Its pages of pictures lie at urlPrefix + page + ".xml".
 */
public class Album {
	private String id;
	private String title;
	private String urlPrefix;
	private String imageSmall;
	private String imageHorizontal;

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

	public String getUrlPrefix() {
		return urlPrefix;
	}

	public void setUrlPrefix(String urlPrefix) {
		this.urlPrefix = urlPrefix;
	}

	public String getImageSmall() {
		return imageSmall;
	}

	public void setImageSmall(String imageSmall) {
		this.imageSmall = imageSmall;
	}

	public String getImageHorizontal() {
		return imageHorizontal;
	}

	public void setImageHorizontal(String imageHorizontal) {
		this.imageHorizontal = imageHorizontal;
	}
}

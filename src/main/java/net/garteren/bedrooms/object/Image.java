/*
 * Mutable holder for one picture: its id, the id of its album, its name, and the URL to load it
 * from. Each field is stored unchecked by its setter and stays null until set.
 */
package net.garteren.bedrooms.object;

/**
 * A picture of an album page, or a saved favorite.
 */
public class Image {
	private String id;
	private String idAlbum;
	private String name;
	private String urlImage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdAlbum() {
		return idAlbum;
	}

	public void setIdAlbum(String idAlbum) {
		this.idAlbum = idAlbum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrlImage() {
		return urlImage;
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}
}

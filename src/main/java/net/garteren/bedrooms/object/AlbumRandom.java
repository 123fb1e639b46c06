package net.garteren.bedrooms.object;

/**
 * One row of the home list: one album, or two side by side.
 */
public class AlbumRandom {
	private Album album;
	private Album album2;

	public AlbumRandom(Album album) {
		this.album = album;
	}

	public AlbumRandom(Album album, Album album2) {
		this.album = album;
		this.album2 = album2;
	}

	public Album getAlbum() {
		return album;
	}

	/**
	 * Null when the row holds one album.
	 */
	public Album getAlbum2() {
		return album2;
	}
}

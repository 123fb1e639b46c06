/*
 * Checks the favorites store in DatabaseUtility. A favorite is keyed by picture id together with
 * album id, so one picture saved from two albums gives two entries. The entries are then removed
 * one at a time, and the test checks what is left after each removal.
 */
package net.garteren.bedrooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import net.garteren.bedrooms.database.DatabaseUtility;
import net.garteren.bedrooms.object.Image;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/**
	 * The name and address contain an apostrophe, so the quote has to survive storage and reading
	 * back, as the name check below confirms.
	 */
	private static Image image(String id, String idAlbum) {
		Image image = new Image();
		image.setId(id);
		image.setIdAlbum(idAlbum);
		image.setName("it's.png");
		image.setUrlImage("http://host/it's.png");
		return image;
	}

	@Test
	public void onePictureInTwoAlbumsIsTwoFavoritesRemovedOneByOne() {
		DatabaseUtility favorites = new DatabaseUtility(RuntimeEnvironment.getApplication());
		assertTrue(favorites.insertFavorite(image("7", "1")));
		assertTrue(favorites.insertFavorite(image("7", "2")));
		// The repeated pair still reports true, yet the count stays at 2, so a duplicate adds no
		// second entry.
		assertTrue(favorites.insertFavorite(image("7", "2")));
		assertEquals(2, favorites.getAllFavorite().size());

		assertTrue(favorites.deleteFavorite(image("7", "1")));
		List<Image> left = favorites.getAllFavorite();
		assertEquals(1, left.size());
		assertEquals("2", left.get(0).getIdAlbum());
		assertEquals("it's.png", left.get(0).getName());
		// checkFavorite takes only the picture id, so it stays true while any album still holds an
		// entry for 7.
		assertTrue(favorites.checkFavorite("7"));

		favorites.deleteFavorite(image("7", "2"));
		assertFalse(favorites.checkFavorite("7"));
	}
}

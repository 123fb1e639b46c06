/*
 * Feeds small XML documents straight to ParseXmlUtil, with no server. Album elements map their
 * attributes onto Album fields in document order. An images page gives one Image per element and
 * also stores its total_page in the static AlbumFragment.totalPage, which each parse overwrites.
 */
package net.garteren.bedrooms;

import static org.junit.Assert.assertEquals;

import com.androidquery.util.XmlDom;
import java.util.List;
import net.garteren.bedrooms.fragment.AlbumFragment;
import net.garteren.bedrooms.object.Album;
import net.garteren.bedrooms.object.Image;
import net.garteren.bedrooms.util.ParseXmlUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseXmlUtilTest {

	@Test
	public void albumFeedGivesEveryAlbumWithItsFields() throws Exception {
		List<Album> albums = new ParseXmlUtil().getListAlbum(new XmlDom("<albums>"
				+ "<album id='4' title='Attic' url_prefix='p/a4_' image_small='s.png' image_horizontal='h.png'/>"
				+ "<album id='5' title='Loft' url_prefix='' image_small='' image_horizontal=''/></albums>"));
		assertEquals(2, albums.size());
		Album attic = albums.get(0);
		assertEquals("4", attic.getId());
		assertEquals("Attic", attic.getTitle());
		assertEquals("p/a4_", attic.getUrlPrefix());
		assertEquals("s.png", attic.getImageSmall());
		assertEquals("h.png", attic.getImageHorizontal());
	}

	@Test
	public void pageFeedGivesItsPicturesAndSetsThePageCount() throws Exception {
		List<Image> images = new ParseXmlUtil().getListImage(new XmlDom("<images total_page='3'>"
				+ "<image id='11' id_album='1' name='loft1.png' url_image='u/loft1.png'/></images>"));
		// totalPage is shared static state, so this check holds only right after the parse above.
		assertEquals(3, AlbumFragment.totalPage);
		Image image = images.get(0);
		assertEquals("11", image.getId());
		assertEquals("1", image.getIdAlbum());
		assertEquals("loft1.png", image.getName());
		assertEquals("u/loft1.png", image.getUrlImage());

		// An images element with no children gives an empty list but still moves totalPage from 3
		// to 1.
		assertEquals(0, new ParseXmlUtil().getListImage(new XmlDom("<images total_page='1'/>")).size());
		assertEquals(1, AlbumFragment.totalPage);
	}
}

package net.garteren.bedrooms.util;

import com.androidquery.util.XmlDom;

import java.util.ArrayList;
import java.util.List;

import net.garteren.bedrooms.fragment.AlbumFragment;
import net.garteren.bedrooms.object.Album;
import net.garteren.bedrooms.object.Image;

/**
 * Reads the feeds: &lt;albums&gt;&lt;album id title url_prefix image_small image_horizontal/&gt;
 * and, for each album page, &lt;images total_page&gt;&lt;image id id_album name url_image/&gt;.
 */
public class ParseXmlUtil {

	public List<Album> getListAlbum(XmlDom xml) {
		List<Album> list = new ArrayList<Album>();
		for (XmlDom item : xml.tags("album")) {
			Album album = new Album();
			album.setId(item.attr("id"));
			album.setTitle(item.attr("title"));
			album.setUrlPrefix(item.attr("url_prefix"));
			album.setImageSmall(item.attr("image_small"));
			album.setImageHorizontal(item.attr("image_horizontal"));
			list.add(album);
		}
		return list;
	}

	/**
	 * Also sets AlbumFragment.totalPage from the page's total_page.
	 */
	public List<Image> getListImage(XmlDom xml) {
		AlbumFragment.totalPage = Integer.parseInt(xml.attr("total_page"));
		List<Image> list = new ArrayList<Image>();
		for (XmlDom item : xml.tags("image")) {
			Image image = new Image();
			image.setId(item.attr("id"));
			image.setIdAlbum(item.attr("id_album"));
			image.setName(item.attr("name"));
			image.setUrlImage(item.attr("url_image"));
			list.add(image);
		}
		return list;
	}
}

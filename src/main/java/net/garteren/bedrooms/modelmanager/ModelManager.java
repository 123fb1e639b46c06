package net.garteren.bedrooms.modelmanager;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;

import net.garteren.bedrooms.config.WebserviceConfig;
import net.garteren.bedrooms.util.DialogUtility;
import net.garteren.bedrooms.util.ParseXmlUtil;

/**
 * Each request shows a progress dialog that its callback closes before the listener is told.
 */
public class ModelManager {
	private AQuery aquery;
	private ParseXmlUtil parse;

	public ModelManager(Context context) {
		aquery = new AQuery(context);
		parse = new ParseXmlUtil();
	}

	/**
	 * Get a list images from server and callback return a list image
	 * 
	 * @param context
	 * @param listener
	 * @param url
	 */
	public void getListImage(final Context context,
			final ModelManagerListener listener, String url) {
		Log.d("URL", url);
		DialogUtility.showProgressDialog(context);
		aquery.ajax(url, XmlDom.class, new AjaxCallback<XmlDom>() {

			@Override
			public void callback(String url, XmlDom object, AjaxStatus status) {
				DialogUtility.closeProgressDialog();

				// HTTP 200 with a parsed body calls onSuccess, with a null one onError. Any other
				// code, a network or parse failure among them, shows a toast and calls onError.
				switch (status.getCode()) {
				case 200:
					if (object == null) {
						listener.onError();
					} else {
						listener.onSuccess(parse.getListImage(object));
					}
					break;
				default:
					DialogUtility.showShortToast(context,
							"There is an error occuring. Please try again!");
					listener.onError();
					break;
				}
			}
		});
	}

	/**
	 * Get list album from server and callback return a list album
	 * 
	 * @param listener
	 */
	public void getListAlbum(final Context context,
			final ModelManagerListener listener) {
		DialogUtility.showProgressDialog(context);
		aquery.ajax(WebserviceConfig.URL_ALBUM,
				XmlDom.class, new AjaxCallback<XmlDom>() {

					@Override
					public void callback(String url, XmlDom object,
							AjaxStatus status) {

						DialogUtility.closeProgressDialog();

						// The status code is not checked here; any null result calls onError.
						if (object == null) {
							listener.onError();
						} else {
							listener.onSuccess(parse.getListAlbum(object));
						}
					}
				});
	}
}

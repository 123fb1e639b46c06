/*
 * Shows a loading dialog and short toasts. The dialog is kept in a static field, so
 * closeProgressDialog dismisses the one shown last.
 */
package net.garteren.bedrooms.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import net.garteren.bedrooms.R;

public class DialogUtility {
	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context) {
		progressDialog = ProgressDialog.show(context, null,
				context.getString(R.string.loading), true);
	}

	public static void closeProgressDialog() {
		// Does nothing when no dialog is held. Clearing the field makes repeated calls return
		// quietly.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}

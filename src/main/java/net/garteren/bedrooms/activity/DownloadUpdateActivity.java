package net.garteren.bedrooms.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

import net.garteren.bedrooms.R;

/**
 * Downloads the picture at extra "url_image" off the main thread into external storage /
 * app_name / extra "file_name", showing the progress, then says how it went and finishes.
 */
public class DownloadUpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressBar progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		setContentView(progressBar);

		File target = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/" + getString(R.string.app_name), getIntent().getStringExtra("file_name"));
		new AQuery(this).progress(progressBar).download(getIntent().getStringExtra("url_image"),
				target, new AjaxCallback<File>() {

					@Override
					public void callback(String url, File file, AjaxStatus status) {
						Toast.makeText(DownloadUpdateActivity.this,
								file != null ? R.string.download_done : R.string.download_failed,
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
	}
}

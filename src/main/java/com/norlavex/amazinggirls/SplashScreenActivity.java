/*
 * Runs the start-up check. It records the screen width, then fetches the Flickr photoset list on a
 * background task if a mobile or Wi-Fi network is connected; otherwise a blocking dialog closes
 * the app. getNumberPage signs the request, finds one photoset, sets Utils.NUMBER_PAGE to that
 * set's page count and keeps its photo count in photosonflickr, which onPostExecute reads later.
 * The task keeps the splash up for at least 1.5 seconds. On a positive page count it updates the
 * stored image count, reports new images and starts MainActivity; otherwise it shows a failure
 * toast and finishes.
 */
package com.norlavex.amazinggirls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.norlavex.hotgirlwallpaper.util.FlickrUtils;
import com.norlavex.hotgirlwallpaper.util.Utils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class SplashScreenActivity.
 * Activity of the splash screen
 */
public class SplashScreenActivity extends Activity {

	/** Number of photos in the photoset on Flickr. */
	private int photosonflickr;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splashscreen);
		// Kept in a static so AdapterFavorite can size its rows later, which needs it to be set
		// before any list is shown.
		Utils.WIDTH_SCREEN = getResources().getDisplayMetrics().widthPixels;
		
		if (isNetworkOnline()) {
			new getPage().execute();
		} else {
			alertDialogNetwork();
		}
	}
	
	/**
	 * Alert dialog if have no network.
	 */
	private void alertDialogNetwork() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreenActivity.this);
		// Not cancelable, so the Ok button, which finishes the activity, is the only way out.
		alertDialog.setCancelable(false);
		alertDialog.setTitle("No network connection.");
		alertDialog.setMessage("Could not find a network connection. Please check your network connection.");
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SplashScreenActivity.this.finish();
			}
		});
		alertDialog.show();
	}
	
	/**
	 * Checks if network online or not.
	 *
	 * @return true, if network online
	 */
	public boolean isNetworkOnline() {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// The mobile and Wi-Fi networks are checked in turn, and either one being connected
			// counts as online.
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
			}
		} catch (Exception e) {
			// Any failure, such as a missing connectivity service, counts as offline.
			e.printStackTrace();
			return false;
		}
		return status;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onAttachedToWindow()
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
	}
	
	/**
	 * Gets the number page. Count all the page on the flickr 
	 */
	private void getNumberPage() {
		// Starts at 1, so if the request succeeds but no photoset id matches, NUMBER_PAGE becomes
		// 1 and photosonflickr is left unchanged.
		int total_page = 1;
		String Secret = Utils.KingDecode("F9THbGeyIQrGC3SxlDlYhl1MRZYMKeOmYNe75mUHGj1=");
		String API_KEY = Utils.KingDecode("oY9NrKldDC3FeseKearTUJ9DoqEeQncjB9keg1peMD3tZRCbiEQHPBS+52B/dzUU");
		
		String AuthToken = Utils.KingDecode("Gyf/mz/c+yQUFZw/kvosBynX0GFWoEl0qECKYrYXSb9qaGjCPlW6Pkz5amJal8P2");
		
		
		// The signature is the MD5 of the secret followed by each parameter name and value, in
		// alphabetical order of name, matching the parameters sent in the query below.
		String api_sig_photosets = FlickrUtils.MD5(Secret+"api_key"+API_KEY+"auth_token"+AuthToken+"format"+"json"+"method"+"flickr.photosets.getList");
		// The endpoint can be replaced through the flickr.rest system property.
		String link_photosets = System.getProperty("flickr.rest", "https://www.flickr.com/services/rest/") + "?method=flickr.photosets.getList&format=json"+
				"&api_key="+API_KEY +
				"&auth_token="+AuthToken+"&api_sig="+api_sig_photosets;
		DefaultHttpClient client_photosets = new DefaultHttpClient();
		try {    
			HttpResponse httpresponse_photosets = client_photosets.execute(new HttpGet(link_photosets));
			if (httpresponse_photosets.getEntity() != null) {
				String main_photosets = EntityUtils.toString(httpresponse_photosets.getEntity());
				// The response is wrapped in a JSON-P callback, and these replaces remove that
				// wrapper. The second removes only the closing ")" at the end, not those in the data.
				main_photosets = main_photosets.replace("jsonFlickrApi(", "");
				main_photosets = main_photosets.replaceAll("\\)\\s*$", "");
				if(main_photosets != null){
					JSONObject linkJSONObjectMain = new JSONObject(main_photosets);
					// A stat other than ok leaves NUMBER_PAGE unchanged.
					String stat = linkJSONObjectMain.getString("stat");
					if(stat.equals("ok")){
						JSONArray photosetJSONArray = linkJSONObjectMain.getJSONObject("photosets").getJSONArray("photoset");
						for (int i = 0; i < photosetJSONArray.length(); i++) {
							JSONObject linkJSONObject = photosetJSONArray.getJSONObject(i);
							String id = linkJSONObject.getString("id");
							if(id.equals(Utils.KingDecode("bBnng5GnGNZX8NiK1VjyH0TrDkokwAgT93ptfN3E8RQ="))){
								photosonflickr = linkJSONObject.getInt("photos");
								// The photos are split into pages of PER_PAGE (30), rounding up. Example: 65
								// photos gives 65/30 = 2, then 60 < 65, so 3 pages. A count of 0
								// still gives 1 page.
								total_page = photosonflickr/FlickrUtils.PER_PAGE;
								if(total_page == 0)
									total_page = 1;
								int checkPage = total_page*FlickrUtils.PER_PAGE;
								if(checkPage < photosonflickr)
									total_page++;
							}
						}
						Utils.NUMBER_PAGE = total_page;
					}
				}
			}
		} catch (ClientProtocolException e) {
			// Any network or parse failure sets NUMBER_PAGE to 0, which doInBackground treats as
			// failure.
			Utils.NUMBER_PAGE = 0;
		} catch (IOException e) {
			Utils.NUMBER_PAGE = 0;
		} catch (JSONException e) {
			Utils.NUMBER_PAGE = 0;
		} finally {
			// Releases the client's connections whether the request succeeded or threw.
			client_photosets.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * The Class getPage.
	 * Runs getNumberPage in the background, keeping the splash screen at least 1.5 seconds
	 */
	public class getPage extends AsyncTask<Void, Void, Boolean> {
		
		/** The time. */
		long time = 0;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The delay is counted from before the request, so a slow request adds no extra wait,
			// while a fast one is padded to 1.5 seconds in 200 ms steps.
			time = System.currentTimeMillis();
			getNumberPage();
			while (System.currentTimeMillis() - time < 1500) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Success is judged only by the page count, not by whether the photoset was found.
			if(Utils.NUMBER_PAGE > 0)
				return true;
			else
				return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// With no positive stored count, the current count is saved without a toast.
				// Example: a stored count of 100 and photosonflickr of 112 shows "12 new images."
				// and stores 112.
				if(FlickrUtils.getCurrentImage(SplashScreenActivity.this) > 0){
					int newImages = photosonflickr - FlickrUtils.getCurrentImage(SplashScreenActivity.this);
					if(newImages > 0){
						
						FlickrUtils.setCurrentImage(SplashScreenActivity.this, photosonflickr);
						Toast.makeText(SplashScreenActivity.this, newImages+" new images.", Toast.LENGTH_LONG).show();
					}
				} else {
					FlickrUtils.setCurrentImage(SplashScreenActivity.this, photosonflickr);
				}
				// The splash finishes before MainActivity starts, so Back from the main screen
				// does not return here.
				SplashScreenActivity.this.finish();
				Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
				startActivity(i);
			} else {
				Toast.makeText(SplashScreenActivity.this, "Failed.", Toast.LENGTH_SHORT).show();
				SplashScreenActivity.this.finish();
			}
		}
	}
}

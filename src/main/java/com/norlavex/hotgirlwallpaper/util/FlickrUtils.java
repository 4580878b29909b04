/*
 * Fetches one page of photos from a Flickr photoset as ImageItem objects, and keeps the reader's
 * page and image position in the "info_flickr" preferences. getLinkOfPage first decodes the four
 * stored credentials through Utils.KingDecode. It then signs the request with MD5, sends a
 * blocking HTTP GET and parses the JSON reply. The decoding reads Utils.KEY, so Utils.getKey must
 * have run before any page is fetched. The position getters fall back to page 1 and image 0 when
 * nothing was saved.
 */
package com.norlavex.hotgirlwallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlavex.amazinggirls.ImageItem;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlickrUtils {
	/**
	 * Used in both the signature and the query string, so the two always agree on the page size.
	 */
	public static final int PER_PAGE = 30;

	/**
	 * The four EN_ values are stored encoded and are only usable after passing through
	 * Utils.KingDecode.
	 */
	public static final String EN_AUTHTOKEN = "Gyf/mz/c+yQUFZw/kvosBynX0GFWoEl0qECKYrYXSb9qaGjCPlW6Pkz5amJal8P2";
	public static final String EN_PHOTOSETID = "bBnng5GnGNZX8NiK1VjyH0TrDkokwAgT93ptfN3E8RQ=";
	public static final String EN_KEY = "oY9LgEsxIP2FoskWjubNNK4LmoTeIqbhZ0olm7ajYT7mAVArdNYDGLD+44N/qhJP";
	public static final String EN_SECRET = "F9THbGeyIQrGC3SxlDlYhl1MRZYMKeOmYNe75mUHGj1=";

	/**
	 * Blocks on network I/O. Returns an empty list on protocol, I/O or JSON errors, or when stat
	 * is not "ok". If a JSON error hits a later photo, the items added before it are still
	 * returned, because the same list is returned at the end.
	 */
	public static ArrayList<ImageItem> getLinkOfPage(int page) {
		ArrayList<ImageItem> list = new ArrayList<ImageItem>();

		String secret = Utils.KingDecode(EN_SECRET);
		String apiKey = Utils.KingDecode(EN_KEY);
		String authToken = Utils.KingDecode(EN_AUTHTOKEN);
		String photosetId = Utils.KingDecode(EN_PHOTOSETID);

		// Flickr signature: secret followed by the sorted parameter names and values
		String api_sig = secret + "api_key" + apiKey + "auth_token" + authToken + "extrasurl_o" + "format" + "json"
				+ "method" + "flickr.photosets.getPhotos" + "page" + page + "per_page" + PER_PAGE + "photoset_id"
				+ photosetId;

		// The signature is the 32-character lowercase hex MD5 of the string above and is sent as
		// api_sig. The signed string must list the names alphabetically, while the query below may
		// use any order.
		api_sig = MD5(api_sig);

		// The "flickr.rest" system property, when set, replaces the endpoint.
		String URL = System.getProperty("flickr.rest", "https://www.flickr.com/services/rest/") + "?method=flickr.photosets.getPhotos" + "&per_page="
				+ PER_PAGE + "&page=" + page + "&extras=url_o" + "&format=" + "json" + "&api_key=" + apiKey
				+ "&photoset_id=" + photosetId + "&auth_token=" + authToken + "&api_sig=" + api_sig;

		HttpClient hc = new DefaultHttpClient();
		HttpGet hg = new HttpGet(URL);
		HttpResponse hr;
		String jsonGet;

		try {
			hr = hc.execute(hg);
			JSONArray linkJSONArray = null;
			if (hr.getEntity() != null) {
				jsonGet = EntityUtils.toString(hr.getEntity());
				// The JSON format comes wrapped as a call to jsonFlickrApi(...); stripping the
				// wrapper leaves plain JSON. Only the closing ")" at the end is removed, so titles
				// and other values keep theirs.
				jsonGet = jsonGet.replace("jsonFlickrApi(", "");
				jsonGet = jsonGet.replaceAll("\\)\\s*$", "");
				if (jsonGet != null) {
					JSONObject linkJSONObjectMain = new JSONObject(jsonGet);
					// If "stat" is missing, getString throws JSONException, which the catch below
					// turns into an empty result.
					String stat = linkJSONObjectMain.getString("stat");
					if (stat.equals("ok")) {
						linkJSONArray = linkJSONObjectMain.getJSONObject("photoset").getJSONArray("photo");
					}
				}
			}

			if (linkJSONArray != null) {
				for (int i = 0; i < linkJSONArray.length(); i++) {
					JSONObject linkJSONObject = linkJSONArray.getJSONObject(i);

					// Each getString throws if its key is absent, so one photo without, say, url_o
					// ends the loop for the whole page.
					String id = linkJSONObject.getString("id");
					String url_o = linkJSONObject.getString("url_o");
					String photoSecret = linkJSONObject.getString("secret");
					String farm = linkJSONObject.getString("farm");
					String server = linkJSONObject.getString("server");
					String title = linkJSONObject.getString("title");
					
					ImageItem item = new ImageItem();
					item.setUrl(url_o);
					item.setTitle(title);
					// The thumbnail link is built from farm, server, id and secret rather than
					// read from the response.
					item.setUrlThumb(getLinkThumb(farm, server, id, photoSecret));
					
					// A non-numeric width_o or height_o throws NumberFormatException, which none
					// of the catch blocks handle, so it reaches the caller.
					item.setWidth(Integer.parseInt(linkJSONObject.getString("width_o")));
					item.setHeight(Integer.parseInt(linkJSONObject.getString("height_o")));
					list.add(item);
				}

				return list;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return, so the client's connections are
			// always released.
			hc.getConnectionManager().shutdown();
		}

		return list;
	}

	/**
	 * If the "flickr.static" property is set, it replaces the whole host, farm number included. No
	 * size suffix is added to the file name.
	 */
	private static String getLinkThumb(String farm, String server, String id, String secret) {
		// https://farm6.staticflickr.com/5593/19149745719_32ae9ff6bd.jpg
		return System.getProperty("flickr.static", "https://farm" + farm + ".staticflickr.com") + "/" + server + "/" + id + "_" + secret + ".jpg";
	}

	/**
	 * Hashes the platform-default byte encoding of s. Returns an empty string only when the
	 * platform offers no MD5.
	 */
	public static final String MD5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				// Masking with 0xFF maps the signed byte to 0..255, so byte -1 gives "ff" rather
				// than "ffffffff". The loop below pads single digits, so 0x0a becomes "0a" and the
				// result is always two characters per byte.
				String h = Integer.toHexString(0xFF & aMessageDigest);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * commit writes synchronously, so the value is stored when this returns.
	 */
	public static void setCurrentImage(Context context, int currentImage) {
		SharedPreferences pre = context.getSharedPreferences("info_flickr", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt("image", currentImage);
		editor.commit();
	}

	public static void setCurrentPage(Context context, int currentPage) {
		SharedPreferences pre = context.getSharedPreferences("info_flickr", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt("page", currentPage);
		editor.commit();
	}

	/**
	 * Returns 1 until setCurrentPage has stored a page.
	 */
	public static int getCurrentPage(Context context) {
		SharedPreferences pre = context.getSharedPreferences("info_flickr", Context.MODE_PRIVATE);
		return pre.getInt("page", 1);
	}

	public static int getCurrentImage(Context context) {
		SharedPreferences pre = context.getSharedPreferences("info_flickr", Context.MODE_PRIVATE);
		return pre.getInt("image", 0);
	}

}

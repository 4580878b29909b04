/*
 * Builds the shared static DatabaseHelper when the process starts, then creates and opens its
 * database; an IOException from either step is only printed.
 */
package com.norlavex.amazinggirls;

import android.app.Application;

import com.norlavex.hotgirlwallpaper.util.Utils;

import java.io.IOException;

/**
 * The Class BikiniGirlsApp.
 * The application
 */
public class BikiniGirlsApp extends Application {

	/** The db helper. */
	public static DatabaseHelper dbHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		Utils.getKey();
		dbHelper = new DatabaseHelper(this);
		try {
			dbHelper.CreateDataBase();
			dbHelper.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

package com.norlavex.amazinggirls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The Class DatabaseHelper.
 * The database of the photo favorite
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/** The name of the database file. */
	private static final String DB_NAME = "favorite.db";

	/** The table of the photo favorite. */
	private static final String TABLE_FAVORITE = "favorite";

	/** The database opened for the queries. */
	private SQLiteDatabase mDataBase;

	/**
	 * Instantiates a new database helper.
	 *
	 * @param context the context
	 */
	public DatabaseHelper(Context context) {
		// Schema version 1. SQLiteOpenHelper calls onUpgrade only when this number rises, so a
		// change to the table made in onCreate reaches an existing database file only by raising
		// it and handling the change there.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet. An id from AUTOINCREMENT is never
		// reused after a delete.
		db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
				+ " thumb TEXT, width INTEGER, height INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the database with its table of the photo favorite when it does not exist yet.
	 *
	 * @throws IOException Signals that the database could not be created
	 */
	public void CreateDataBase() throws IOException {
		// The first call creates the file and runs onCreate. The returned database is not kept
		// here.
		getWritableDatabase();
	}

	/**
	 * Opens the database for the queries.
	 */
	public void openDataBase() {
		// Must run before addLink, getLinkFavorite or deleteLink, which all use mDataBase.
		mDataBase = getWritableDatabase();
	}

	/**
	 * Adds a photo to the favorite.
	 *
	 * @param item the item image
	 */
	public void addLink(ImageItem item) {
		ContentValues values = new ContentValues();
		// setTitle appends ".jpg", so the title is stored without it and does not grow when read back.
		values.put("title", item.getTitle().replaceFirst("\\.jpg$", ""));
		values.put("url", item.getUrl());
		values.put("thumb", item.getUrlThumb());
		values.put("width", item.getWidth());
		values.put("height", item.getHeight());
		mDataBase.insert(TABLE_FAVORITE, null, values);
	}

	/**
	 * Gets every photo favorite.
	 *
	 * @return the list of the photo favorite
	 */
	public ArrayList<ImageItem> getLinkFavorite() {
		ArrayList<ImageItem> list = new ArrayList<ImageItem>();
		// The indexes 0 to 5 read below follow this projection, not the table's column order.
		// Ordering by id returns the oldest favorite first.
		Cursor cursor = mDataBase.query(TABLE_FAVORITE, new String[] { "id", "title", "url", "thumb", "width", "height" },
				null, null, null, null, "id");
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.setId(cursor.getInt(0));
			item.setTitle(cursor.getString(1));
			item.setUrl(cursor.getString(2));
			item.setUrlThumb(cursor.getString(3));
			item.setWidth(cursor.getInt(4));
			item.setHeight(cursor.getInt(5));
			list.add(item);
		}
		cursor.close();
		return list;
	}

	/**
	 * Deletes a photo favorite.
	 *
	 * @param id the id of the photo favorite
	 */
	public void deleteLink(int id) {
		// An id with no row deletes nothing.
		mDataBase.delete(TABLE_FAVORITE, "id = ?", new String[] { String.valueOf(id) });
	}
}

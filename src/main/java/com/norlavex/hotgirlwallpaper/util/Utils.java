/*
 * Holds app-wide static state and helpers: AES string encoding keyed by KEY, a random-number
 * helper, and SharedPreferences flags, counters and timestamps. The static block loads the native
 * "getKey" library when the class first initializes, and getKey fills KEY from it. KEY must be
 * filled before KingDecode or KingEncode can work. onStart and startUpdate load stored times into
 * mInstallDate and mInstallDateCheck, which update and updateFlickr compare with the current time.
 * If those checks run first, they compare against the time the class was loaded.
 */
package com.norlavex.hotgirlwallpaper.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
	public static final int ITEM_PER_PAGE = 40;
	public final static int BLOCK = 200;

	static {
	// If the library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class fails
	// to initialize, so no Utils member can be used.
	System.loadLibrary("getKey");
	}

	private static final String KEY_INSTALL_DATE = "install_date";
	/**
	 * Holds the same string as KEY_INSTALL_DATE, but it is stored in the PREF_NAME_UPDATE file
	 * rather than PREF_NAME, so the two values stay separate.
	 */
	private static final String KEY_INSTALL_DATE_CHECK = "install_date";
	private static final String IS_RATE = "israte";
	private static final String KEY_UPDATED = "updated";
	private static final String PREF_NAME = "config";
	private static final String PREF_NAME_UPDATE = "update";
	private static final String PREF_NAME_UPDATE_DATA = "updatedataapp";
	private static final String PREF_NAME_RATE = "rateapp";

	/**
	 * Shared by AES_Encode and AES_Decode. A value only round-trips if both use the same 16 bytes,
	 * which is the AES block size.
	 */
	public static byte[] ivBytes = new byte[16];
	public static int TOTAL_LINK = 0;
	public static int NUMBER_PAGE = 0;
	/**
	 * Filled by getKey. KingDecode and KingEncode read it on every call.
	 */
	public static String KEY = "";

	public static final String FOLDER_HOTGIRLS = Environment.getExternalStorageDirectory() + "/AmazingGirls";

	public static int WIDTH_SCREEN;
	public static int HEIGHT_SCREEN;

	public static int MIN_WIDTH_TO_GET_URL = 1280;

	public static int ITEM_FOR_GRIDVIEW = 30;

	/**
	 * Base64-decodes Input, then decrypts with AES/CBC and PKCS5 padding through the "BC"
	 * provider. The key is the UTF-8 bytes of key, which AES accepts only at 16, 24 or 32 bytes. A
	 * wrong key or altered input usually ends in BadPaddingException.
	 */
	public static String AES_Decode(String Input, String key) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			NoSuchProviderException {
		byte[] bytes = Base64.decode(Input, Base64.DEFAULT);
		AlgorithmParameterSpec iv = new IvParameterSpec(ivBytes);
		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");

		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		return new String(cipher.doFinal(bytes, 0, bytes.length), "UTF-8");
	}

	@SuppressLint("TrulyRandom")
	public static String AES_Encode(String Input, String trueKey) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			NoSuchProviderException {

		// The output is Base64 with NO_WRAP, which has no line breaks. The DEFAULT decoding in
		// AES_Decode reads it back.
		byte[] plainTextbytes = Input.getBytes("UTF-8");
		AlgorithmParameterSpec iv = new IvParameterSpec(ivBytes);
		SecretKeySpec keySpec = new SecretKeySpec(trueKey.getBytes("UTF-8"), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);

		byte[] cipherText = cipher.doFinal(plainTextbytes);
		return Base64.encodeToString(cipherText, Base64.NO_WRAP);
	}

	/**
	 * Returns null when any of the listed exceptions occurs, so callers must handle a null result.
	 */
	public static String KingDecode(String Input) {
		String New = null;
		try {
			New = AES_Decode(Input, KEY);
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException
				| NoSuchProviderException e) {
			e.printStackTrace();
		}
		return New;
	}

	public static String KingEncode(String Input) {
		String New = null;
		try {
			New = AES_Encode(Input, KEY);
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException
				| NoSuchProviderException e) {
			e.printStackTrace();
		}
		return New;
	}

	/**
	 * Implemented in the native library loaded by the static block.
	 */
	private native static String getKeyProtection();

	/**
	 * Both bounds are inclusive. For example, randInt(3, 5) calls nextInt(3), which yields 0 to 2,
	 * and adding 3 gives 3, 4 or 5. If max < min, the bound is not positive and nextInt throws
	 * IllegalArgumentException.
	 */
	public static int randInt(int min, int max) {
		// NOTE: Usually this should be a field rather than a method
		// variable so that it is not re-seeded every call.
		Random rand = new Random();

		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		return rand.nextInt((max - min) + 1) + min;
	}

	/**
	 * Returns false until isUpdatedDatabase has run. Nothing here sets the flag back to false.
	 */
	public static boolean getUpdatedDatabase(Context context) {
		SharedPreferences pre = context.getSharedPreferences(PREF_NAME_UPDATE_DATA, Context.MODE_PRIVATE);
		return pre.getBoolean(KEY_UPDATED, false);
	}

	public static void isUpdatedDatabase(Context context) {
		SharedPreferences pre = context.getSharedPreferences(PREF_NAME_UPDATE_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putBoolean(KEY_UPDATED, true);
		editor.commit();
	}

	public static boolean getRateApp(Context context) {
		SharedPreferences pre = context.getSharedPreferences(PREF_NAME_RATE, Context.MODE_PRIVATE);
		return pre.getBoolean(IS_RATE, false);
	}

	/**
	 * Sets the flag that getRateApp reads, permanently within this class.
	 */
	public static void isRateApp(Context context) {
		SharedPreferences pre = context.getSharedPreferences(PREF_NAME_RATE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putBoolean(IS_RATE, true);
		editor.commit();
	}

	private static Date mInstallDate = new Date();
	private static Date mInstallDateCheck = new Date();

	public static int hours = 0;

	/**
	 * Stores the current time only on the first run, then reads it back after commit, so
	 * mInstallDate always matches the stored value.
	 */
	public static void onStart(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
			editor.putLong(KEY_INSTALL_DATE, new Date().getTime());
		}
		editor.commit();
		mInstallDate = new Date(pref.getLong(KEY_INSTALL_DATE, 0));
	}

	public static void startUpdate(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME_UPDATE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if (pref.getLong(KEY_INSTALL_DATE_CHECK, 0) == 0) {
			editor.putLong(KEY_INSTALL_DATE_CHECK, new Date().getTime());
		}
		editor.commit();
		mInstallDateCheck = new Date(pref.getLong(KEY_INSTALL_DATE_CHECK, 0));
	}

	/**
	 * Returns true once 86,400,000 ms (24 hours) have passed since mInstallDateCheck. Nothing in
	 * this class moves that time, so it stays true afterwards.
	 */
	public static boolean updateFlickr(Context context) {
		boolean update = false;
		long delta = new Date().getTime() - mInstallDateCheck.getTime();
		long day = 3600000 * 24;
		if (delta >= day) {
			update = true;
		}
		return update;
	}

	/**
	 * Reads the current count, defaulting to 0, adds one and commits. The first call therefore
	 * stores 1.
	 */
	public static void increaseNumberOfOpenning(Context context) {
		SharedPreferences pre = context.getSharedPreferences("OPENING_APP_COUNT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt("numOfOpenning", getNumOfOpenningApp(context) + 1);
		editor.commit();
	}

	public static int getNumOfOpenningApp(Context context) {
		SharedPreferences pre = context.getSharedPreferences("OPENING_APP_COUNT", Context.MODE_PRIVATE);
		return pre.getInt("numOfOpenning", 0);
	}

	/**
	 * Sets hours to the whole hours since the stored time, capped at 48. For example,
	 * 5,400,000 ms elapsed gives hours = 1.
	 */
	public static boolean update(Context context) {
		boolean update = false;
		// A true result writes the current time to preferences but leaves mInstallDate unchanged,
		// so the new time only takes effect after the next onStart.
		long delta = new Date().getTime() - mInstallDate.getTime();
		long hour = 3600000;
		if (delta >= hour) {
			// Integer division floors the hours, and 72 hours of elapsed time is capped to 48.
			// Under one hour, hours keeps its earlier value and the method returns false.
			hours = (int) ((delta) / (hour));
			if (hours > 48) {
				hours = 48;
			}
			update = true;
			SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putLong(KEY_INSTALL_DATE, new Date().getTime());
			editor.commit();
		}
		return update;
	}

	/**
	 * Must run before KingDecode or KingEncode, since both read KEY.
	 */
	public static void getKey() {
		KEY = getKeyProtection();
	}
}

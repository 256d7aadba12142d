package com.garratia.hbmobile.app.util;

import java.util.Random;

/**
 * String helpers for request fields: the 8-char DES key derived from the device id and the random
 * digit codes that make each request or group id unique.
 */
public class StringUtils {

	private static final Random RANDOM = new Random();

	/**
	 * The first 8 characters of the device id, right-padded with '0' when it is shorter (null counts
	 * as ""). The login request's m and p are DES-encrypted with this key, and the request also
	 * carries the imei, so the server can derive the same key.
	 */
	public static String getImei8(String imei) {
		StringBuilder builder = new StringBuilder(imei == null ? "" : imei);
		while (builder.length() < 8) {
			builder.append('0');
		}
		return builder.substring(0, 8);
	}

	/** Six random digits, leading zeros kept, e.g. "040213". */
	public static String getRandomNumber6() {
		return getRandomNumber(6);
	}

	/** Four random digits, leading zeros kept, e.g. "0731". */
	public static String getRandomNumber4() {
		return getRandomNumber(4);
	}

	private static String getRandomNumber(int length) {
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			builder.append(RANDOM.nextInt(10));
		}
		return builder.toString();
	}
}

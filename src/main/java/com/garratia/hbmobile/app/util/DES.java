package com.garratia.hbmobile.app.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text. The key is the first 8 bytes of the given key's UTF-8
 * form, zero-padded when shorter, so "DES_KEY_PLACEHOLDER" works as "DES_KEY_". The cipher text is
 * written as upper-case hex, which is safe in a URL parameter without further encoding.
 */
public class DES {

	private static final String ALGORITHM = "DES";
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
	private static final Charset CHARSET = Charset.forName("UTF-8");
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private SecretKeySpec keySpec;

	public DES(String key) {
		byte[] keyBytes = new byte[8];
		byte[] source = key.getBytes(CHARSET);
		System.arraycopy(source, 0, keyBytes, 0, Math.min(source.length, keyBytes.length));
		keySpec = new SecretKeySpec(keyBytes, ALGORITHM);
	}

	/** 加密: text -> hex cipher text. */
	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return toHex(cipher.doFinal(text.getBytes(CHARSET)));
	}

	/** 解密: hex cipher text (either case) -> text. Throws on text that is not such cipher text. */
	public String decrypt(String hex) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return new String(cipher.doFinal(fromHex(hex)), CHARSET);
	}

	private static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return builder.toString();
	}

	private static byte[] fromHex(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("not hex: " + hex);
			}
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}
}

/*
 * Wraps javax.crypto AES behind hex strings: keys come in as hex, and results go out as uppercase
 * hex. The string form of encrypt pads its input, while the byte form and decrypt do not, so text
 * from the string form decrypts with its padding bytes still attached. AES is an inner, non-static
 * class, so it is created from a Crypto instance: new Crypto().new AES().
 */
package com.zalronor.kindergarten.lib.common.security;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具. Keys and cipher texts are hex strings.
 */
public class Crypto {

	/**
	 * AES-128 on whole 16-byte blocks. The key is hex; its first 16 bytes are used (zeros fill a
	 * shorter key).
	 */
	public class AES {

		/**
		 * Encrypts the UTF-8 bytes of value, PKCS5-padded to whole blocks.
		 */
		public String encrypt(String value, String key) throws Exception {
			return toHex(cipher(Cipher.ENCRYPT_MODE, "AES/ECB/PKCS5Padding", key)
					.doFinal(value.getBytes(Charset.forName("UTF-8"))));
		}

		/**
		 * Encrypts value as it is; its length must be a multiple of 16.
		 */
		public String encrypt(byte[] value, String key) throws Exception {
			return toHex(cipher(Cipher.ENCRYPT_MODE, "AES/ECB/NoPadding", key).doFinal(value));
		}

		/**
		 * Gives back the bytes that encrypt(byte[], key) took.
		 */
		public byte[] decrypt(String value, String key) throws Exception {
			return cipher(Cipher.DECRYPT_MODE, "AES/ECB/NoPadding", key).doFinal(fromHex(value));
		}

		private Cipher cipher(int mode, String transformation, String key) throws Exception {
			Cipher cipher = Cipher.getInstance(transformation);
			// Arrays.copyOf truncates longer keys; a 64-digit hex key uses only its first 32
			// digits.
			cipher.init(mode, new SecretKeySpec(Arrays.copyOf(fromHex(key), 16), "AES"));
			return cipher;
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// Each byte becomes two uppercase digits; & 0xff stops negative bytes from printing
			// sign-extended.
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}

	private static byte[] fromHex(String hex) {
		// Digits are read in pairs. An odd trailing digit is ignored, and non-hex input throws
		// NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}

/*
 * Encrypts and decrypts strings with the Crypto AES helper, padding plaintext to a multiple of 16
 * bytes with '&' and stripping that padding after decryption.
 */
package com.zalronor.kindergarten.lib.common.security;

import java.io.UnsupportedEncodingException;

/**
 * 数据防护<br>
 * <p>
 *   封装加密、解密<br>
 * <p>
 */
public class DataProtection {

	
	private String encryptKey;
	
	public DataProtection(String encryptKey){
		this.encryptKey = encryptKey;
	}
	
	/**
	 * 解密
	 * @param value
	 * @return
	 */
	public String decrypt(String value){
		
		Crypto crypto = new Crypto();
		Crypto.AES aes = crypto.new AES();
		// Kept as the result when decryption throws, because the exception is only printed.
		String declassified = "";
		try {
			// Derives the working key the same way encrypt does, so a value decrypts only with the
			// encryptKey it was encrypted with.
			String converKey = aes.encrypt(encryptKey, "00000000000000000000000000000000");
			declassified = new String(aes.decrypt(value, converKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Strips the '&' padding that encrypt appends at the end.
		return declassified.replaceAll("&+$", "");
	}
	
	/**
	 * 加密<br>
	 * @param value
	 * @return
	 */
	public String encrypt(String value){
		
		Crypto crypto = new Crypto();
		Crypto.AES aes = crypto.new AES();
		byte[] byteValue = null;
		try {
			byteValue = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// 用 '&' 补齐到 16 字节的整数倍
		int valueSupply = 16 - (byteValue.length % 16);
		// At least one padding byte is always added: 5 input bytes gain 11 '&' bytes, and 32 bytes
		// gain a full block of 16.
		byte[] encValue = new byte[byteValue.length + valueSupply];
		System.arraycopy(byteValue, 0, encValue, 0, byteValue.length);
		char symbol = '&';
		for(int i = 0; i<valueSupply; i++){
			encValue[byteValue.length + i] = (byte) symbol;
		}
		String safeValue = null;
		try {
			String converKey = aes.encrypt(encryptKey, "00000000000000000000000000000000");
			safeValue = aes.encrypt(encValue, converKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Null when key derivation or encryption throws.
		return safeValue;
	}
	
}

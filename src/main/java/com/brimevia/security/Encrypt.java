/*
 * Encrypts byte ranges with Triple DES. Two overloads use the fixed desKeyData168 key with PKCS5
 * padding: ECB mode writes into outData, and CBC mode with the shared IV returns a new array. The
 * overload that takes a key and an IV uses CBC mode without padding and reports success as a
 * boolean, which makes it the counterpart of Decrypt.decrypt.
 */
package com.brimevia.security;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 암호화 클래스
 */
class Encrypt implements TripleDESIV {
	
	/**
	 * This key is 24 bytes, the length of a three-key DESede key, and both fixed-key overloads use
	 * it.
	 */
	public static final byte[] desKeyData168 = { 0, 0, 0, 0, 0, 0, 0, 0,
												 0, 0, 0, 0, 0, 0, 0, 0,
												 0, 0, 0, 0, 0, 0, 0, 0 };	
	
	public static final byte[] desKeyData112 = { 0, 0, 0, 0, 0, 0, 0, 0,
												 0, 0, 0, 0, 0, 0, 0, 0 };
	
	public static byte[] symKey = {
		0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0
	};

	public Encrypt() {
	}

	/**
	 * PKCS5 padding always adds 1 to 8 bytes, so 10 input bytes become 16 and 16 become 24;
	 * outData must have room for that from oOffSet.
	 */
	public static void encrypt(byte[] inData, int iOffSet, byte[] outData, int oOffSet) {
		try {
			Key encryptionKey = new SecretKeySpec(desKeyData168, 0, desKeyData168.length, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			
			cipher.init(Cipher.ENCRYPT_MODE, encryptionKey);
			cipher.doFinal(inData, iOffSet, inData.length - iOffSet, outData, oOffSet);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Failure is rethrown here, while the other overloads report it through their return
			// value.
			throw new IllegalStateException(ex);
		}
	}
	
	/**
	 * 3DES 암호화
	 * 
	 * @param inData
	 * @param iOffSet
	 * @param outData
	 * @param oOffSet
	 * @param key
	 * @param keyOffSet
	 * @return
	 */
	public static boolean encrypt(final byte[] inData, final int iOffSet, byte[] outData, final int oOffSet, final byte[] key, final int keyOffSet, final byte[] iv) {
		boolean rVal = false;

		try {
			Key encryptionKey = new SecretKeySpec(key, keyOffSet, key.length - keyOffSet, "DESede");
			
			IvParameterSpec ivspec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			
			cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, ivspec);
			// Without padding, the input range must be a multiple of 8; SecurityManager.encrypt
			// pads with zero bytes through paddingData first.
			cipher.doFinal(inData, iOffSet, inData.length - iOffSet, outData, oOffSet);
			
			rVal = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return rVal;
	}
	
	public static byte[] encrypt(byte[] inData, int offSet){
		try{
			Key encryptionKey = new SecretKeySpec(desKeyData168,0,desKeyData168.length,"DESede");
			IvParameterSpec ivspec = new IvParameterSpec(IV);
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, encryptionKey,ivspec);
			// The result is a new array, so 5 bytes from offSet give 8 bytes. If an exception
			// occurs, the method returns null instead.
			return cipher.doFinal(inData, offSet, inData.length - offSet);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
}

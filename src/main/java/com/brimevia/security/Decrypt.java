/*
 * Decrypts a byte range with Triple DES (DESede) in CBC mode and writes the plaintext into a
 * buffer the caller supplies. Each method returns true on success, or prints the stack trace and
 * returns false on any exception. One overload takes the IV from the caller and the other uses the
 * shared IV from TripleDESIV. decryptDES instead uses single DES in ECB mode. No padding is
 * removed, so the output holds exactly as many bytes as the input range.
 */
package com.brimevia.security;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 복호화 클래스
 */
class Decrypt implements TripleDESIV {

	public Decrypt() {
	}

	/**
	 * 3DES 복호화
	 * 
	 * @param inData
	 * @param iOffSet
	 * @param outData
	 * @param oOffSet
	 * @param key
	 * @param keyOffSet
	 * @return
	 */
	public static boolean decrypt(final byte[] inData, final int iOffSet, byte[] outData, final int oOffSet, final byte[] key, final int keyOffSet, final byte[] iv) {
		boolean rVal = false;

		try {
			// The key material is every byte of key from keyOffSet to the end of the array, so any
			// trailing bytes become part of the key.
			Key encryptionKey = new SecretKeySpec(key, keyOffSet, key.length - keyOffSet, "DESede");

			IvParameterSpec ivspec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");

			cipher.init(Cipher.DECRYPT_MODE, encryptionKey, ivspec);
			// With NoPadding, the length inData.length - iOffSet must be a multiple of 8, or
			// doFinal throws and the method returns false. For example, 16 input bytes from offset
			// 0 write 16 bytes at oOffSet.
			cipher.doFinal(inData, iOffSet, inData.length - iOffSet, outData, oOffSet);

			rVal = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return rVal;
	}

	public static boolean decrypt(final byte[] inData, final int iOffSet, byte[] outData, final int oOffSet, final byte[] key, final int keyOffSet) {
		boolean rVal = false;

		try {
			Key encryptionKey = new SecretKeySpec(key, keyOffSet, key.length - keyOffSet, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");

			// This works like the IV-taking overload, but it can only undo encryption that used
			// the shared IV.
			cipher.init(Cipher.DECRYPT_MODE, encryptionKey, new IvParameterSpec(IV));
			cipher.doFinal(inData, iOffSet, inData.length - iOffSet, outData, oOffSet);

			rVal = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return rVal;
	}
	
	public static boolean decryptDES(final byte[] inData, final int iOffSet, byte[] outData, final int oOffSet, final byte[] key, final int keyOffSet) {
		boolean returnValue = false;	
		
		byte[] salt = { 0, 0, 0, 0, 0, 0, 0, 0 };

		int iteration = 9;
		
		try {
						
			// DESKeySpec reads exactly 8 bytes starting at keyOffSet; fewer than 8 available bytes
			// throw, so the method returns false.
			DESKeySpec desKey = new DESKeySpec(key, keyOffSet);			
			
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");			
	        Key keyd = skf.generateSecret(desKey);
	         
			Key encryptionKey = new SecretKeySpec(key, keyOffSet, key.length - keyOffSet, "DESede");
			// In ECB mode each 8-byte block decrypts on its own, so no IV is used.
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");			
			cipher.init(Cipher.DECRYPT_MODE, keyd);
			cipher.doFinal(inData, iOffSet, inData.length - iOffSet, outData, oOffSet);

			returnValue = true;
		} catch (Exception ex) {
		  ex.printStackTrace();
		  returnValue = false;
		}

		return returnValue;
	}

}

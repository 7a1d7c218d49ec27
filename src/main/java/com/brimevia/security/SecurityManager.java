package com.brimevia.security;

import java.math.BigInteger;

/**
 * DES여부 관련 유틸 클래스
 */
public class SecurityManager implements TripleDESIV {
	/**
	 * 암호화 한다.
	 * @param data
	 * @param enKey
	 * @param IV
	 * @return 암호화 한 Byte Array
	 */
	public static byte[] encrypt(String data, byte[] enKey, byte[] IV) {
		byte[] padded = paddingData(data.getBytes());
		byte[] rval = new byte[Math.max(16, padded.length)];

	  Encrypt.encrypt(padded, 0, rval, 0, enKey, 0, IV);

	  return rval;
	}

	
	/**
	 * 복호화 한다.
	 * @param data
	 * @param deKey
	 * @param IV
	 * @return 복호화 한 Byte Array
	 */
	public static byte[] decrypt(byte[] data, byte[] deKey, byte[] IV) {
	  byte[] rval = new byte[Math.max(16, data.length)];
	  Decrypt.decrypt(data, 0, rval, 0, deKey, 0, IV);
	
	  return rval;
	}

	/**
	 * key의 길이가 16Byte일 경우 padding을 한다.
	 * 16Byte일 경우 원래 16Byte + 시작 8Byte를 붙여 24Byte가 되도록 한다.
	 * @param key
	 * @return padding된 key
	 */
	public static final byte[] paddingKey(byte[] key) {
		if(key == null) {
			return null;
		} else if(key.length != 16) {
			return key;
		} else {
			byte[] rKey = new byte[24];
			
			System.arraycopy(key, 0, rKey, 0, 16);
			System.arraycopy(key, 0, rKey, 16, 8);

			return rKey;
		}
	}
	
	/**
	 * data의 길이가 8의 배수가 아닌 경우 8의 배수가 되도록 padding을 한다.
	 * 
	 * @param data
	 * @return padding된 data
	 */
	public static final byte[] paddingData(byte[] data) {
		byte[] rval = null;
		int div = data.length % 8;
		
		if(div !=(int)0)  {
			div = 8 - div;
		}
		
		rval = new byte[data.length + div];
		
		for(int i = 0; i < rval.length; i++) {
			rval[i] = (byte)0x00; // NULL
		}
		System.arraycopy(data, 0, rval, 0, data.length);

		return rval;
	}
	
	/**
	 * 문자열로 이루어진 16진수를 byte array로 바꾼다.
	 * @param srcValue
	 * @return byte Array
	 */
	public static final byte[] convertHexStringToByteArr(String srcValue) {
		return new BigInteger(srcValue, 16).toByteArray();
	}
	
	/**
	 * byte array를 문자열로 이루어진 16진수로 바꾼다.
	 * @param srcValue
	 * @return 16진수 문자열
	 */
	public static final String convertByteArrToHexString(byte[] srcValue) {
		return new BigInteger(srcValue).toString(16);
	}
	
	 /**
  * 16진수 문자열을 byte array로 바꾼다.
  * @param hex
  * @return
  */
	
	 public static byte[] hexToByteArray(String hex) {
			 if (hex == null || hex.length() == 0) {
					 return null;
				}
				byte[] ba = new byte[hex.length() / 2];
				for (int i = 0; i < ba.length; i++) {
					 ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
				}
				return ba;
			}
		
			public static String byteArrayToHex(byte[] ba) {
		      if (ba == null || ba.length == 0) {
		         return null;
		      }

		      StringBuffer sb = new StringBuffer(ba.length * 2);
		      String hexNumber;
		      for (int x = 0; x < ba.length; x++) {
		         hexNumber = "0" + Integer.toHexString(0xff & ba[x]);

		         sb.append(hexNumber.substring(hexNumber.length() - 2));
		      }
		      return sb.toString();
		   }

	 public static void main(String[] args) {
		 
		    String srcData = "502E60E93534F92B01BD16EBB320D7529AC19545865D12C543E134CD0BD9B58C43E134CD0BD9B58C8285A746";
		    byte[] keyData = { 0, 0, 0, 0, 0, 0, 0, 0 };
		    char[] charKey = { 0, 0, 0, 0, 0, 0, 0, 0 };
		 
		    byte[] srcByte = convertHexStringToByteArr(srcData);
		    byte[] outByte = new byte[1024];
		  
		    Decrypt.decryptDES(srcByte, 0, outByte, 0, keyData, 0);
		  
		    System.out.println(convertByteArrToHexString(outByte));
		    System.out.println(new String(outByte));
 
	 }
 }

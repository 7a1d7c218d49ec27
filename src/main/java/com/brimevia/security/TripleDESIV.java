/*
 * Shares one 8-byte CBC initialization vector with every class that implements it.
 */
package com.brimevia.security;

/**
 * 3DES IV Interface
 *
 */
interface TripleDESIV {
	public final byte[] IV = { (byte)0x0f,(byte)0x01,(byte)0x0e,(byte)0x02,
								(byte)0x0d,(byte)0x03,(byte)0x0c,(byte)0x04 };
}

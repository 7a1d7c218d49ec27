package com.brimevia.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class SecurityManagerTest {

	// card data sealed with a 16-byte key (padded to 24) and the protocol's IV, then opened again
	@Test
	public void encryptsAndDecryptsCardData() {
		byte[] key = SecurityManager.paddingKey(SecurityManager.hexToByteArray("0123456789ABCDEFFEDCBA9876543210"));
		byte[] sealed = SecurityManager.encrypt("9400123412341234", key, SecurityManager.IV);
		assertFalse(Arrays.equals("9400123412341234".getBytes(), sealed));
		assertEquals("9400123412341234", new String(SecurityManager.decrypt(sealed, key, SecurityManager.IV)));
		assertEquals(32, SecurityManager.byteArrayToHex(sealed).length());
	}
}

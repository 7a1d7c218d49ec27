/*
 * Checks both point calculations of CalculateOCBP on fixed amounts, including 99, which yields
 * zero points.
 */
package com.brimevia.order;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculateOCBPTest {

	@Test
	public void pointIsOnePercentLessTheAnnualFee() {
		assertEquals(111, CalculateOCBP.calculateOCBP(12345));
		assertEquals(0, CalculateOCBP.calculateOCBP(99));
		assertEquals(9, CalculateOCBP.calculateEventOCBP(1000));
	}
}

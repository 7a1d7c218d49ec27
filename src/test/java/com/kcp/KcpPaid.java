package com.kcp;

/**
 * Lets the tests switch the KCP stand-in between unpaid and paid.
 */
public final class KcpPaid
{
	private KcpPaid() {}

	public static void set(boolean paid, int amount)
	{
		C_PP_CLI.paid = paid;
		C_PP_CLI.paidAmount = amount;
	}
}

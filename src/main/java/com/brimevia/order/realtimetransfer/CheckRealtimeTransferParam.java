package com.brimevia.order.realtimetransfer;

import com.brimevia.order.credit.CheckCreditParam;

/**
 * Parameters for a real-time transfer check: the same fields as a credit check.
 */
public class CheckRealtimeTransferParam extends CheckCreditParam {

	public CheckRealtimeTransferParam(String accountType) {
		super(accountType);
	}
}

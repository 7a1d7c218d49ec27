// Stand-in for the KSNET KSPay approval/cancel client library (card PG): it answers unpaid.
// SendSocket answers true (a reply came) with Status "X", AuthNo "9999" (the error code) and a
// message: the transaction to cancel is not found. With paid set (tests only), Status "O" and an
// AuthNo computed from the transaction number and the time.
package ksnet.kspay;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KSPayApprovalCancelBean {

	static boolean paid = false;

	public String[] Status = new String[1];
	public String[] AuthNo = new String[1];
	public String[] Message1 = new String[1];
	public String[] Message2 = new String[1];

	private String trNo = null;

	public KSPayApprovalCancelBean(String host, int port) {
	}

	public void HeadMessage(String encType, String version, String type, String resend, String requestDate,
			String storeId, String orderNumber, String userName, String idNum, String email, String goodType,
			String goodName, String keyInType, String lineType, String phoneNo, String approvalCount,
			String filler) {
	}

	public void CancelDataMessage(String approvalType, String cancelType, String trNo, String cancelDate,
			String cancelAmount, String filler) {
		this.trNo = trNo;
	}

	public boolean SendSocket(String flag) {
		if (!paid) {
			Status[0] = "X";
			AuthNo[0] = "9999";
			Message1[0] = "취소할 거래가 없습니다";
			Message2[0] = "";
		} else {
			String now = new SimpleDateFormat("HHmmss").format(new Date());
			Status[0] = "O";
			AuthNo[0] = now + String.format("%06d", Math.abs(String.valueOf(trNo).hashCode()) % 1000000);
			Message1[0] = "취소성공";
			Message2[0] = "";
		}
		return true;
	}
}

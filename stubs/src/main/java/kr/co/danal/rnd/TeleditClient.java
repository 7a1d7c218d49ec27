// Stand-in for the Danal phone-billing client library: it answers unpaid.
// Answers are "NAME=value" packets joined by "\n". Unpaid, every call answers Result=9999 with an
// ErrMsg: the pre-check (SClient NCONFIRM, confirm) approves nothing, a bill (SClient NBILL, bill)
// is refused (DATE/Date still say when), and a cancel finds no transaction. With paid set (tests
// only), Result=0: NCONFIRM repeats the requested AMOUNT, confirm reports paidAmount as
// TotalAmount, a bill gives a TID computed from the request with the time, and a cancel repeats
// the requested TID with the date.
package kr.co.danal.rnd;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.danal.rnd.util.PacketStringHelper;

public class TeleditClient {

	static boolean paid = false;
	static int paidAmount = 0;

	private static final String FAIL = "9999";

	public TeleditClient(String home) {
	}

	/** Request "NAME=value;..." with Command NCONFIRM or NBILL. */
	public String SClient(String input) {
		String command = PacketStringHelper.getString(input, "Command", ";");
		if ("NBILL".equals(command)) {
			return billAnswer(input, "DATE");
		}
		if (!paid) {
			return "Result=" + FAIL + "\nErrMsg=승인되지 않은 결제입니다";
		}
		return "Result=0\nErrMsg=정상처리\nAMOUNT=" + PacketStringHelper.getString(input, "AMOUNT", ";");
	}

	public String confirm(String input) {
		if (!paid) {
			return "Result=" + FAIL + "\nErrMsg=승인되지 않은 결제입니다";
		}
		return "Result=0\nErrMsg=정상처리\nTotalAmount=" + paidAmount;
	}

	public String bill(String input) {
		return billAnswer(input, "Date");
	}

	/** Request "ID=...;PWD=...;TID=...". */
	public String cancel(String input) {
		if (!paid) {
			return "Result=" + FAIL + "\nErrMsg=취소할 거래가 없습니다";
		}
		return "Result=0\nErrMsg=정상처리\nTID=" + PacketStringHelper.getString(input, "TID", ";")
				+ "\nDate=" + now();
	}

	private String billAnswer(String input, String dateName) {
		String now = now();
		if (!paid) {
			return "Result=" + FAIL + "\nErrMsg=결제가 승인되지 않았습니다\n" + dateName + "=" + now;
		}
		String tid = now + String.format("%06d", Math.abs(String.valueOf(input).hashCode()) % 1000000);
		return "Result=0\nErrMsg=정상처리\nTID=" + tid + "\n" + dateName + "=" + now;
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}

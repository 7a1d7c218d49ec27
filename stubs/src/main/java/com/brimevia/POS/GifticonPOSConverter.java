// Stand-in for the POS approval library's converter (com.brimevia.POS.GifticonPOSConverter).
// It writes the request to the caller's socket as one line of "key=value" fields joined by '&'
// (values URL-encoded in UTF-8) and reads the POS server's answer the same way.
// The POS server it speaks to is the stand-in com.brimevia.stub.PosStubServer.
package com.brimevia.POS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class GifticonPOSConverter {
	private static Logger logger = Logger.getLogger(GifticonPOSConverter.class);

	private static final String CHARSET = "UTF-8";

	/**
	 * Sends one approval request and returns the answer, or null when the server closes the
	 * connection without answering. The socket is left open for the caller to close.
	 */
	public static ApprovalResponse approvalCoupon(Socket sock, ApprovalRequest request) throws IOException {
		StringBuilder line = new StringBuilder();
		append(line, "traceNumber", request.traceNumber);
		append(line, "CPCOID", request.CPCOID);
		append(line, "franchiseID", request.franchiseID);
		append(line, "franchiseName", request.franchiseName);
		append(line, "POSID", request.POSID);
		append(line, "POSRequestDate", request.POSRequestDate);
		append(line, "POSRequestTime", request.POSRequestTime);
		append(line, "couponNumber", request.couponNumber);
		append(line, "barcodeScan", request.barcodeScan);
		append(line, "secureMode", request.secureMode);
		append(line, "POSApprovalType", request.POSApprovalType);
		append(line, "dealCost", String.valueOf(request.dealCost));
		logger.debug("POS request : " + line);

		Writer writer = new OutputStreamWriter(sock.getOutputStream(), CHARSET);
		writer.write(line.toString());
		writer.write("\n");
		writer.flush();

		BufferedReader reader = new BufferedReader(new InputStreamReader(sock.getInputStream(), CHARSET));
		String answer = reader.readLine();
		logger.debug("POS answer : " + answer);
		if (answer == null) {
			return null;
		}

		Map<String, String> fields = parse(answer);
		ApprovalResponse response = new ApprovalResponse();
		response.errorCode1 = fields.get("errorCode1");
		response.errorCode2 = fields.get("errorCode2");
		response.message = fields.get("message");
		response.approvalNumber = fields.get("approvalNumber");
		return response;
	}

	private static void append(StringBuilder line, String key, String value) throws IOException {
		if (value == null) {
			return;
		}
		if (line.length() > 0) {
			line.append('&');
		}
		line.append(key).append('=').append(URLEncoder.encode(value, CHARSET));
	}

	/**
	 * Splits one "key=value&key=value" line into its decoded fields. Also used by the POS
	 * stand-in server.
	 */
	public static Map<String, String> parse(String line) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : line.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), CHARSET));
			}
		}
		return fields;
	}
}

// Stand-in for the POS approval server that GifticonComplxCancelOrder.minusCpnoUse reaches at
// MINUS_POS_ADDR:MINUS_POS_PORT through com.brimevia.POS.GifticonPOSConverter.
// Each connection carries one request line and gets one answer line, both "key=value" fields
// joined by '&' with URL-encoded values. Approved coupon numbers are kept in memory.
package com.brimevia.stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import com.brimevia.POS.GifticonPOSConverter;

public class PosStubServer {
	private static Logger logger = Logger.getLogger(PosStubServer.class);

	private static final String CHARSET = "UTF-8";

	private final ServerSocket serverSocket;
	private final Set<String> approvedCoupons = new HashSet<String>();
	private int approvalSequence = 0;

	/**
	 * Binds 127.0.0.1 at the given port.
	 */
	public PosStubServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	/**
	 * Accepts connections on a daemon thread; each connection is served on its own daemon thread.
	 */
	public void start() {
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket sock = serverSocket.accept();
						Thread worker = new Thread(new Runnable() {
							public void run() {
								serve(sock);
							}
						}, "pos-stub-worker");
						worker.setDaemon(true);
						worker.start();
					} catch (IOException e) {
						logger.error("POS stand-in accept failed", e);
						return;
					}
				}
			}
		}, "pos-stub-acceptor");
		acceptor.setDaemon(true);
		acceptor.start();
		logger.info("POS stand-in listens at 127.0.0.1:" + serverSocket.getLocalPort());
	}

	private void serve(Socket sock) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(sock.getInputStream(), CHARSET));
			String line = reader.readLine();
			if (line != null) {
				logger.debug("POS stand-in request : " + line);
				String answer = answer(GifticonPOSConverter.parse(line));
				logger.debug("POS stand-in answer : " + answer);
				Writer writer = new OutputStreamWriter(sock.getOutputStream(), CHARSET);
				writer.write(answer);
				writer.write("\n");
				writer.flush();
			}
		} catch (IOException e) {
			logger.error("POS stand-in request failed", e);
		} finally {
			try {
				sock.close();
			} catch (IOException e) {
				logger.error("POS stand-in close failed", e);
			}
		}
	}

	/**
	 * Approves a coupon number not approved before with a positive deal cost (codes 00/00 and a new
	 * approval number); refuses a missing coupon number (10/03), a deal cost that is not a positive
	 * number (10/01) and a coupon number already approved (10/02).
	 */
	synchronized String answer(Map<String, String> request) throws IOException {
		String couponNumber = request.get("couponNumber");
		int dealCost;
		try {
			dealCost = Integer.parseInt(request.get("dealCost"));
		} catch (NumberFormatException e) {
			dealCost = 0;
		}

		if (couponNumber == null || couponNumber.length() == 0) {
			return line("10", "03", "no coupon number", null);
		}
		if (dealCost <= 0) {
			return line("10", "01", "deal cost must be positive: " + request.get("dealCost"), null);
		}
		if (approvedCoupons.contains(couponNumber)) {
			return line("10", "02", "coupon already used: " + couponNumber, null);
		}
		approvedCoupons.add(couponNumber);
		approvalSequence++;
		String approvalNumber = new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%06d", approvalSequence % 1000000);
		return line("00", "00", "approved", approvalNumber);
	}

	private static String line(String errorCode1, String errorCode2, String message, String approvalNumber) throws IOException {
		StringBuilder line = new StringBuilder();
		line.append("errorCode1=").append(URLEncoder.encode(errorCode1, CHARSET));
		line.append("&errorCode2=").append(URLEncoder.encode(errorCode2, CHARSET));
		line.append("&message=").append(URLEncoder.encode(message, CHARSET));
		if (approvalNumber != null) {
			line.append("&approvalNumber=").append(URLEncoder.encode(approvalNumber, CHARSET));
		}
		return line.toString();
	}
}

// Starts the stand-in servers of this project once per JVM: the POS approval server
// (PosStubServer, for MINUS_POS_ADDR:MINUS_POS_PORT) and the coupon-combination HTTP endpoint
// (CouponCombinationStubServer, for COMBINATION_COUPON_ISSU_URL / COMBINATION_COUPON_MODIFY_URL).
// Ports come from the system properties stub.pos.port (default 18090) and stub.coupon.port
// (default 18091). Their threads are daemons, so a driver's JVM still ends.
package com.brimevia.stub;

import java.io.IOException;
import java.net.BindException;

import org.apache.log4j.Logger;

public class StubServers {
	private static Logger logger = Logger.getLogger(StubServers.class);

	public static final int DEFAULT_POS_PORT = 18090;
	public static final int DEFAULT_COUPON_PORT = 18091;

	private static boolean started = false;

	/**
	 * Starts both servers unless this JVM started them already. A port that is already taken is
	 * taken to be served by a stand-in of another JVM, and is only logged.
	 */
	public static synchronized void start() {
		if (started) {
			return;
		}
		int posPort = Integer.getInteger("stub.pos.port", DEFAULT_POS_PORT);
		int couponPort = Integer.getInteger("stub.coupon.port", DEFAULT_COUPON_PORT);
		try {
			new PosStubServer(posPort).start();
		} catch (BindException e) {
			logger.warn("POS stand-in port " + posPort + " is in use; a stand-in of another process is assumed there");
		} catch (IOException e) {
			throw new IllegalStateException("POS stand-in could not start at port " + posPort, e);
		}
		try {
			new CouponCombinationStubServer(couponPort).start();
		} catch (BindException e) {
			logger.warn("Coupon-combination stand-in port " + couponPort + " is in use; a stand-in of another process is assumed there");
		} catch (IOException e) {
			throw new IllegalStateException("Coupon-combination stand-in could not start at port " + couponPort, e);
		}
		started = true;
	}

	/**
	 * Starts both servers, then runs the main class named by the first argument with the other
	 * arguments (e.g. com.brimevia.TestMain 1 config); with no argument it keeps running until the
	 * process is stopped.
	 */
	public static void main(String[] args) throws Exception {
		start();
		if (args.length == 0) {
			Thread.currentThread().join();
			return;
		}
		String[] rest = java.util.Arrays.copyOfRange(args, 1, args.length);
		Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) rest);
	}
}

// Stand-in for the coupon-combination API's HTTP endpoint that CouponGenerator.couponCombination
// and GifticonComplxOrderUtil.couponCombination/couponCombinationModify post to (config keys
// COMBINATION_COUPON_ISSU_URL and COMBINATION_COUPON_MODIFY_URL).
// It answers every path on the JDK's com.sun.net.httpserver; the request's APIID ("register" or
// "modify/issueState") chooses the answer, computed from the request alone.
// Under /qpcon/api/pin/ it also stands in for the pin coupon server that
// GifticonComplxCancelOrder.cnclPinCoupon calls (config key QPCON_PIN_URL): pininfo.do tells a pin's
// state and pinCancel.do cancels it once, keeping the cancelled pins (admitId, pinNum) in memory.
package com.brimevia.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class CouponCombinationStubServer {
	private static Logger logger = Logger.getLogger(CouponCombinationStubServer.class);

	private static final String SUCCESS = "0000";

	private final HttpServer server;

	/** The pins cancelled so far, as admitId + "/" + pinNum. */
	private final Set<String> cancelledPins = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Binds 127.0.0.1 at the given port.
	 */
	public CouponCombinationStubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.createContext("/qpcon/api/pin/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				servePin(exchange);
			}
		});
	}

	/**
	 * Starts the server from a daemon thread, so that its dispatcher thread is a daemon as well.
	 */
	public void start() {
		Thread starter = new Thread(new Runnable() {
			public void run() {
				server.start();
			}
		}, "coupon-combination-stub-starter");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		logger.info("Coupon-combination stand-in listens at http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	private void serve(HttpExchange exchange) throws IOException {
		int status = 200;
		JsonObject answer;
		if (!"POST".equals(exchange.getRequestMethod())) {
			status = 405;
			answer = result(null, "9002", "POST only");
		} else {
			String body = read(exchange.getRequestBody());
			logger.debug("Coupon-combination stand-in request " + exchange.getRequestURI() + " : " + body);
			try {
				answer = answer(JsonParser.parseString(body).getAsJsonObject());
			} catch (JsonParseException e) {
				status = 400;
				answer = result(null, "9000", "not a JSON object");
			} catch (IllegalStateException e) {
				status = 400;
				answer = result(null, "9000", "not a JSON object");
			}
		}
		send(exchange, status, answer);
	}

	/**
	 * pininfo.do answers the pin's state (ISSUED or CANCELLED); pinCancel.do cancels the pin, 0000,
	 * or refuses a pin already cancelled, 1003. Both take admitId and pinNum from the query string
	 * (any method); without a pinNum the answer is 9003, and another path gives 9001.
	 */
	private void servePin(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String path = exchange.getRequestURI().getPath();
		String pin = query.get("admitId") + "/" + query.get("pinNum");
		logger.debug("Pin coupon stand-in request " + exchange.getRequestURI());

		int status = 200;
		JsonObject answer;
		if (query.get("pinNum") == null || query.get("pinNum").length() == 0) {
			answer = result(null, "9003", "no pinNum");
		} else if (path.endsWith("/pininfo.do")) {
			answer = result(null, SUCCESS, "success");
			answer.addProperty("pinStatus", cancelledPins.contains(pin) ? "CANCELLED" : "ISSUED");
		} else if (path.endsWith("/pinCancel.do")) {
			answer = cancelledPins.add(pin) ? result(null, SUCCESS, "cancelled") : result(null, "1003", "already cancelled");
		} else {
			status = 404;
			answer = result(null, "9001", "unknown API: " + path);
		}
		answer.addProperty("admitId", query.get("admitId"));
		answer.addProperty("pinNum", query.get("pinNum"));
		send(exchange, status, answer);
	}

	private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
		String text = answer.toString();
		logger.debug("Coupon-combination stand-in answer : " + text);

		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Echoes traceNumber, APIID and issueServiceCode, and gives one result per coupon of the
	 * request: for "register" one per couponData entry (0000, or 1001 without a couponNumber), for
	 * "modify/issueState" one per modifyData entry (0000, or 1001 without a couponNumber, 1002
	 * without a couponStatus). The envelope's resultCode is 0000 when every coupon succeeded,
	 * 1000 otherwise, and 9001 for another APIID.
	 */
	private JsonObject answer(JsonObject request) {
		String apiId = string(request, "APIID");
		JsonArray results = new JsonArray();
		boolean allSucceeded = true;

		String listName;
		if ("register".equals(apiId)) {
			listName = "couponData";
		} else if ("modify/issueState".equals(apiId)) {
			listName = "modifyData";
		} else {
			JsonObject answer = result(request, "9001", "unknown APIID: " + apiId);
			answer.add("rData", results);
			return answer;
		}

		for (JsonElement data : array(request, "rData")) {
			if (!data.isJsonObject()) {
				continue;
			}
			for (JsonElement coupon : array(data.getAsJsonObject(), listName)) {
				if (!coupon.isJsonObject()) {
					continue;
				}
				JsonObject couponObject = coupon.getAsJsonObject();
				String couponNumber = string(couponObject, "couponNumber");
				String couponStatus = string(couponObject, "couponStatus");

				JsonObject couponResult = new JsonObject();
				couponResult.addProperty("couponNumber", couponNumber);
				if (listName.equals("modifyData")) {
					couponResult.addProperty("couponStatus", couponStatus);
				}
				if (couponNumber == null || couponNumber.length() == 0) {
					couponResult.addProperty("resultCode", "1001");
					couponResult.addProperty("resultMessage", "no coupon number");
				} else if (listName.equals("modifyData") && (couponStatus == null || couponStatus.length() == 0)) {
					couponResult.addProperty("resultCode", "1002");
					couponResult.addProperty("resultMessage", "no coupon status");
				} else {
					couponResult.addProperty("resultCode", SUCCESS);
					couponResult.addProperty("resultMessage", listName.equals("couponData") ? "registered" : "status changed");
				}
				if (!SUCCESS.equals(string(couponResult, "resultCode"))) {
					allSucceeded = false;
				}
				results.add(couponResult);
			}
		}

		JsonObject answer = allSucceeded ? result(request, SUCCESS, "success") : result(request, "1000", "some coupons failed");
		answer.add("rData", results);
		return answer;
	}

	private static JsonObject result(JsonObject request, String resultCode, String resultMessage) {
		JsonObject answer = new JsonObject();
		if (request != null) {
			answer.addProperty("traceNumber", string(request, "traceNumber"));
			answer.addProperty("APIID", string(request, "APIID"));
			if (request.has("issueServiceCode") && request.get("issueServiceCode").isJsonPrimitive()) {
				answer.add("issueServiceCode", request.get("issueServiceCode"));
			}
		}
		answer.addProperty("resultCode", resultCode);
		answer.addProperty("resultMessage", resultMessage);
		return answer;
	}

	private static String string(JsonObject object, String name) {
		JsonElement element = object.get(name);
		if (element == null || !element.isJsonPrimitive()) {
			return null;
		}
		return element.getAsString();
	}

	private static JsonArray array(JsonObject object, String name) {
		JsonElement element = object.get(name);
		if (element == null || !element.isJsonArray()) {
			return new JsonArray();
		}
		return element.getAsJsonArray();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return new String(bytes.toByteArray(), "UTF-8");
	}
}

// Stand-in for the coupon-combination API's HTTP entity (com.skplanet.combination.util.JSonEntity):
// httpclient's StringEntity holding the JSON text, content type application/json.
package com.skplanet.combination.util;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

public class JSonEntity extends StringEntity {
	public JSonEntity(String json, String charset) {
		super(json, ContentType.create("application/json", charset));
	}
}

package com.brimevia.config;

import java.io.Serializable;

/**
 * Base of the config objects; makes them serializable.
 */
public class BaseObject implements Serializable {

	public BaseObject() {
	}
}

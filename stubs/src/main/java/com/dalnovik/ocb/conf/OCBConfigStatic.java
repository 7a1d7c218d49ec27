// Stand-in for the OCB point client's process-wide settings (com.dalnovik.ocb.conf.OCBConfigStatic).
package com.dalnovik.ocb.conf;

public class OCBConfigStatic {
	public static final OCBConfig config = new OCBConfig();
}

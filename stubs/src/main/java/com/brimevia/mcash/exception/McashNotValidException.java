// Stand-in for the exception of the MCash phone-billing link: declared by the stand-ins, never
// thrown by them.
package com.brimevia.mcash.exception;

public class McashNotValidException extends Exception {

	private static final long serialVersionUID = 1L;
}

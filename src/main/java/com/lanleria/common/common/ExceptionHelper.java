package com.lanleria.common.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHelper {

	/**
	 * The full printStackTrace text, or an empty string for null.
	 */
	public static String stackTraceToString(Throwable t) {
		if (t == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}

/*
 * Returns true for a null or zero-length string; whitespace counts as content.
 */
package com.lanleria.castlesiegebase.compatib;

public class StringUtils {
	public static boolean IsNullOrEmpty(String value) {
		return (value == null || value.length()==0);
	}
}

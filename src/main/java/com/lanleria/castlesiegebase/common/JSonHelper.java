/*
 * Turns objects into JSON text and back through one shared Jackson ObjectMapper.
 */
package com.lanleria.castlesiegebase.common;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Jackson 1.x wrapper; both methods throw on bad input.
 */
public class JSonHelper {
	private static final ObjectMapper mapper = new ObjectMapper();
	
	public static String serializeToString(Object o) throws IOException {
		return mapper.writeValueAsString(o);
	}
	
	/**
	 * The TypeReference keeps generic types, such as a list's element type, which a plain Class
	 * would lose to erasure.
	 */
	public static <T> T deserialize(String json, TypeReference<T> type) throws IOException {
		return mapper.readValue(json, type);
	}
}

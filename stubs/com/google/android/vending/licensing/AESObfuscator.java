package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licence policy's AES obfuscator; the stand-in policy stores nothing to
 * obfuscate.
 */
public class AESObfuscator implements Obfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}

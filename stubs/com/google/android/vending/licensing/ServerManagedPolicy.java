package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the Play licence policy; it caches nothing, so no licence is ever stored as valid.
 */
public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
	}
}

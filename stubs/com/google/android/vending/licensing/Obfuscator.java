package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licence policy's obfuscator.
 */
public interface Obfuscator {
}

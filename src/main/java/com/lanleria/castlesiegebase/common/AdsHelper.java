/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanleria.castlesiegebase.common;

public class AdsHelper {
}

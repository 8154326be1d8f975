/*
 * Declares an empty class with no fields or methods.
 */
package com.lanleria.castlesiegebase.compatib;

public class Vector2H {
}

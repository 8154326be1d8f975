/*
 * Declares no members, so each instance carries no entries or state.
 */
package com.lanleria.castlesiegebase.gleedlink;

public class SerializableDictionary {
}

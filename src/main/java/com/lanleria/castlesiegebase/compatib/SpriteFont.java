/*
 * Holds only a text size, which JCanvas applies to its Paint when drawing or measuring.
 */
package com.lanleria.castlesiegebase.compatib;

public class SpriteFont {
	public int FontSize;
	public SpriteFont(int fontSize) {
		FontSize = fontSize;
	}
}

/*
 * Base type for level paths that render onto a JCanvas and update from a GameTime.
 */
package com.lanleria.castlesiegebase.gleedlink.gleeditems;

import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;

public abstract class DrawablePath {
	public abstract void Draw(JCanvas canvas);
	public abstract void Update(GameTime gameTime);
}

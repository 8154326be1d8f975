/*
 * Texture item read from level XML. Load resolves texture_filename through GleedHelper and fetches
 * the bitmap from ContentManager. Draw places that bitmap at Position minus Origin, shifted right
 * by an offset used for parallax, then scales it.
 */
package com.lanleria.castlesiegebase.gleedlink;

import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.compatib.StringUtils;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

public class TextureItem extends Item {
	public float Rotation;
	public transient boolean isContour;
	public transient Bitmap texture;
	public String texture_filename;
	public String asset_name;
	public GleedColor TintColor;
	public Vector2 Origin;
	public Vector2 Scale;
	public boolean FlipHorizontally;
	public boolean FlipVertically;
	public Vector2 BmpSize;

	public TextureItem() {
	}
	
	@Override
	public void Load(ContentManager cm) {
		// With no filename, texture stays null and Draw has no bitmap to use.
		if (!StringUtils.IsNullOrEmpty(this.texture_filename)) {
			String texturePath = GleedHelper.TranslateAbsolutePath(this.texture_filename);
			this.texture = cm.getBmp(texturePath);
		}
	}
	
	@Override
	public void Draw(JCanvas sb) {
		this.Draw(sb, 0);
	}
	
	@Override
	public void Draw(JCanvas sb, float offsetX) {
		if (Visible) {
			Vector2 drawPosition = new Vector2(Position);
			drawPosition.X += offsetX;
			// When BmpSize is absent from the XML, it is filled from the bitmap at first draw.
			if (this.BmpSize == null) {
				this.BmpSize = new Vector2(texture.getWidth(), texture.getHeight());
			}
			Rectangle drawLocation = new Rectangle(
					(int)(drawPosition.X - Origin.X),
					(int)(drawPosition.Y - Origin.Y),
					(int)BmpSize.X, (int)BmpSize.Y
					);
			// scale around the center of the draw rectangle
			if (Scale != null) {
				// Scales of 0 or less, or exactly 1, leave the size unchanged. Width 100 at
				// Scale.X 1.5 gives diff 50, width 150, and X moves left by 25.
				if (Scale.X > 0 && Scale.X != 1.0) {
					int diffWidth = (int) (drawLocation.Width*Scale.X - drawLocation.Width);
					drawLocation.Width += diffWidth;
					drawLocation.X -= diffWidth/2;
				}
				if (Scale.Y > 0 && Scale.Y != 1.0) {
					int diffHeight = (int) (drawLocation.Height*Scale.Y - drawLocation.Height);
					drawLocation.Height += diffHeight;
					drawLocation.Y -= diffHeight/2;
				}
			}
			sb.Draw(texture, drawLocation);
		}
	}

}

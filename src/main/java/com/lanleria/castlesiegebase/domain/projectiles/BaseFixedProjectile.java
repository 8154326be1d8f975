/*
 * Turns one static bitmap into a physics projectile. LoadContent reads the texture named by the
 * subclass and sizes a body from it: either a rectangle with a circular nose sensor or a circle
 * with a matching sensor. It also loads an explosion sprite when one is named. Collisions run
 * through the base class, which places the explosion at the projectile when nothing struck was an
 * enemy. Draw shows the texture in flight and, while exploding, either the explosion sprite or the
 * texture fading out.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.compatib.StringUtils;
import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;
import com.lanleria.common.ui.AnimatedSprite;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.factories.BodyFactory;
import org.jbox2d.factories.FixtureFactory;

public abstract class BaseFixedProjectile extends BaseProjectile {

  protected Bitmap texture;
  protected String textureName;
  protected Vector2 textureCenter;
  protected Vector2 textureSize;

  protected ShapeTypes shapeType;


  // #region Constructors

  public BaseFixedProjectile(GameEngine parent, World world, int projectileType, int level) {
    super(parent, world, projectileType, level);
  }

  // #endregion


  // #region Load Content & Initiation

  @Override
  public void LoadContent(ContentManager cm) {
    texture = cm.getBmp(textureName);

    textureSize = new Vector2(texture.getWidth(), texture.getHeight());
    // Integer halves, so a 41 px wide texture gets a center x of 20.
    textureCenter = new Vector2(texture.getWidth() / 2, texture.getHeight() / 2);

    // Create Body
    if (shapeType == ShapeTypes.Arrow) {
      body =
          BodyFactory.createRectangle(world, ConvertUnits.ToSimUnits(texture.getWidth()),
              ConvertUnits.ToSimUnits(texture.getHeight()), GetBodyDef(), GetFixtureDef());
      InitBody();
      // Places a circle whose diameter equals the texture height at the forward end along x,
      // measured from the body origin. For a 40x8 px texture the offset is 20 - 4 = 16 px and the
      // radius is 4 px, so the circle's edge reaches x = 20 px, the half width.
      Vector2 sensorOffset = ConvertUnits.ToSimUnits(textureCenter);
      sensorOffset.X -= ConvertUnits.ToSimUnits(texture.getHeight()) / 2;
      sensorOffset.Y = 0;
      sensor = FixtureFactory.attachCircle(ConvertUnits.ToSimUnits(texture.getHeight()) / 2, body,
          GetSensorDef(), sensorOffset);
      InitSensor();
    } else {
      // The radius is half the texture width; the texture height plays no part in the shape.
      body =
          BodyFactory.createCircle(world, ConvertUnits.ToSimUnits(texture.getWidth()) / 2,
              GetBodyDef(), GetFixtureDef());
      InitBody();
      sensor =
          FixtureFactory.attachCircle(ConvertUnits.ToSimUnits(texture.getWidth()) / 2, body,
              GetSensorDef(), Vector2.Zero);
      InitSensor();
    }

    // Load explosion sprite
    if (!StringUtils.IsNullOrEmpty(explosionSpriteName)) {
      Bitmap tmpTexture = cm.getBmp(explosionSpriteName);
      explosionSprite = new AnimatedSprite();
      // The explosion sheet is sliced by width, so each frame is the sheet width divided by
      // explosionFrames.
      int width = tmpTexture.getWidth() / explosionFrames;
      explosionSprite.initialize(tmpTexture, width, tmpTexture.getHeight(), 12, explosionFrames,
          false, true);
    }
  }

  // #endregion


  // #region Draw & HandleCollision

  @Override
  public void Draw(JCanvas sb) {
    if (!isDisposed) {
      Vector2 position = ConvertUnits.ToDisplayUnits(body.getPosition());

      if (status == ProjectileStatuses.Normal && texture != null) { // Normal
        sb.Draw(texture, new Rectangle((int) position.X, (int) position.Y, (int) textureSize.X,
            (int) textureSize.Y), null, body.getRotation(), textureCenter);
      } else if (status == ProjectileStatuses.Exploding) { // Exploding
        if (explosionSprite != null) {
          sb.Draw(explosionSprite, explosionPosition, -1,
              explosionSprite.isDispose() ? 0 : 255 - explosionInverseOpacity);
        } else if (texture != null) {
          sb.Draw(texture, new Rectangle((int) position.X, (int) position.Y, (int) textureSize.X,
              (int) textureSize.Y), null, body.getRotation(), textureCenter, 255
              - projectileInverseOpacity);
        }
      }
    }
  }

  @Override
  protected BaseEnemy HandleCollision(Fixture fixtureA, Fixture fixtureB, Contact contact) {
    BaseEnemy enemy = null;

    // Only the first contact in Normal state does anything; the base call switches status to
    // Exploding, so later contacts fall through.
    if (!isDisposed && status == ProjectileStatuses.Normal) {
      enemy = super.HandleCollision(fixtureA, fixtureB, contact);

      if (enemy == null && explosionSprite != null) { // Hit something other than an enemy
        // Centers the explosion vertically on a point half a texture height below the body. With
        // an 8 px texture and a 32 px explosion, Y moves by 4 - 16 = -12 px.
        explosionPosition = ConvertUnits.ToDisplayUnits(body.getPosition());
        explosionPosition.Y += texture.getHeight() / 2;
        explosionPosition.Y -= explosionSprite.getSpriteHeight() / 2;
      }
    }

    return enemy;
  }

  // #endregion


  // #region Dispose

  @Override
  public void Dispose() {
    super.Dispose();

    try {
      texture = null;
    } catch (Exception ex) {
    }
  }

  // #endregion


  // #region Various

  public enum ShapeTypes {
    Arrow, Circle
  }

  // #endregion

}

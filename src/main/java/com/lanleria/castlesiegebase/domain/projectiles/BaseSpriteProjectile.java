/*
 * Builds projectiles from animated sprite sheets. LoadContent slices the flight and explosion
 * sheets into frames and creates a circular body and sensor sized from the sheet height. It always
 * loads an explosion sprite, so every subclass must name one. A hit on anything other than an
 * enemy places the explosion at the projectile. Update animates the flight sprite except while
 * exploding, and Draw shows the flight sprite in Normal state, the fading explosion while
 * Exploding, and nothing once Exploded.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;
import com.lanleria.common.ui.AnimatedSprite;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.factories.BodyFactory;
import org.jbox2d.factories.FixtureFactory;

public abstract class BaseSpriteProjectile extends BaseProjectile {

  protected AnimatedSprite projectileSprite;
  protected int projectileFrames;
  protected String projectileSpriteName;


  // #region Constructors

  public BaseSpriteProjectile(GameEngine parent, World world, int projectileType, int level) {
    super(parent, world, projectileType, level);
  }

  // #endregion


  // #region Load Content & Initiation

  @Override
  public void LoadContent(ContentManager cm) {
    Bitmap tmpTexture = cm.getBmp(projectileSpriteName);
    projectileSprite = new AnimatedSprite();
    // Frame width is the sheet width divided by the frame count: a 96 px sheet with 3 frames gives
    // 32 px frames.
    int width = tmpTexture.getWidth() / projectileFrames;
    projectileSprite.initialize(tmpTexture, width, tmpTexture.getHeight(), 12, projectileFrames,
        true, true);

    // Create circle body
    body =
        BodyFactory.createCircle(world, ConvertUnits.ToSimUnits(tmpTexture.getHeight()) / 2,
            GetBodyDef(), GetFixtureDef());
    InitBody();

    // Create sensor for collision
    sensor =
        FixtureFactory.attachCircle(ConvertUnits.ToSimUnits(tmpTexture.getHeight()) / 2, body,
            GetSensorDef(), Vector2.Zero);
    // Unlike the fixed projectile, the sensor fixture itself carries this projectile as userData.
    sensor.setUserData(this);
    InitSensor();

    // Load explosion sprite
    tmpTexture = cm.getBmp(explosionSpriteName);
    explosionSprite = new AnimatedSprite();
    width = tmpTexture.getWidth() / explosionFrames;
    explosionSprite.initialize(tmpTexture, width, tmpTexture.getHeight(), 12, explosionFrames,
        false, true);
  }

  @Override
  protected BaseEnemy HandleCollision(Fixture fixtureA, Fixture fixtureB, Contact contact) {
    BaseEnemy enemy = null;

    if (!isDisposed) {
      if (status == ProjectileStatuses.Normal) {
        enemy = super.HandleCollision(fixtureA, fixtureB, contact);

        if (enemy == null) { // Hit something other than an enemy
          // Set explosion position center of projectile
          explosionPosition = ConvertUnits.ToDisplayUnits(body.getPosition());
          // Y moves by half the flight sprite height less half the explosion height; a 32 px
          // sprite and a 64 px explosion give 16 - 32 = -16 px.
          explosionPosition.Y += projectileSprite.getSpriteHeight() / 2;
          explosionPosition.Y -= explosionSprite.getSpriteHeight() / 2;
        }
      }
    }

    return enemy;
  }

  // #endregion


  // #region Update & Draw

  @Override
  public void Update(GameTime gameTime) {
    super.Update(gameTime);

    // The flight animation keeps running in the Normal and Exploded states but pauses while
    // Exploding.
    if (!isDisposed && status != ProjectileStatuses.Exploding) {
      projectileSprite.update(gameTime.totalMilliseconds);
    }
  }

  @Override
  public void Draw(JCanvas sb) {
    if (!isDisposed) {
      if (status == ProjectileStatuses.Normal) { // Normal
        Vector2 position = ConvertUnits.ToDisplayUnits(body.getPosition());
        sb.Draw(projectileSprite, position, -1, 255,
            body.getRotation());
      } else if (status == ProjectileStatuses.Exploding && explosionSprite != null
          && explosionPosition != null) { // Exploding
        sb.Draw(explosionSprite, explosionPosition, -1,
            explosionSprite.isDispose() ? 0 : 255 - explosionInverseOpacity);
      }
    }
  }

  // #endregion


  // #region Dispose

  @Override
  public void Dispose() {
    super.Dispose();

    try {
      projectileSprite = null;
    } catch (Exception ex) {
    }
  }

  // #endregion

}

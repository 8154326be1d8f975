/*
 * Holds the state and life cycle shared by every projectile. The constructor loads stats for the
 * type and level and lets the subclass set names and flags, a subclass LoadContent builds a Box2D
 * body at the weapon position, and Fire launches it. The first sensor contact moves status from
 * Normal to Exploding, freezes the body, damages a struck enemy and may attach a short-lived area
 * sensor. Update then steers the rotation, fades both opacities until status becomes Exploded, and
 * removes the area sensor after a few ticks; Dispose stops all further work.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.castlesiegebase.domain.stats.ProjectileHelper;
import com.lanleria.castlesiegebase.domain.stats.ProjectileStats;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;
import com.lanleria.common.ui.AnimatedSprite;

import org.jbox2d.collision.CollisionDelegate;
import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.factories.FixtureFactory;

public abstract class BaseProjectile {

  /**
   * These are the per-Update steps for the two inverse opacities; both must reach 255 before
   * status becomes Exploded.
   */
  private static final int PROJECTILE_OPACITY_PER_UPDATE = 10;
  private static final int EXPLOSION_OPACITY_PER_UPDATE = 5;

  protected World world;

  public Fixture sensor;
  public Fixture aoeSensor;

  public int level;
  public int projectileType;
  public Body body;
  protected int aoeLoops;
  public ProjectileStatuses status;
  protected float storedRotation;
  protected boolean followDirectionRotation;
  protected int projectileInverseOpacity;

  public Bitmap itemTexture;
  protected String itemTextureName;
  public ProjectileStats stats;

  protected AnimatedSprite explosionSprite;
  protected int explosionFrames;
  protected int explosionInverseOpacity;
  protected String explosionSpriteName;
  protected Vector2 explosionPosition;

  protected boolean isDisposed;
  protected GameEngine parent;
  protected float angularImpulse;

  private long fireStartTimeMs;

  // #region Sound Files

  public int soundThrow;
  public int soundHit;

  // #endregion


  // #region Constructors

  public BaseProjectile(GameEngine parent, World world, int projectileType, int level) {
    this.parent = parent;
    this.world = world;

    status = ProjectileStatuses.Normal;
    this.projectileType = projectileType;
    this.level = level;

    angularImpulse = 8.0f;

    // Stats load before Initialise so that subclass setup can read them, as the fire and freeze
    // projectiles do.
    stats = ProjectileHelper.GetProjectileStats(projectileType, level);

    // Runs from the base constructor, before any subclass field initializers, so such an
    // initializer would overwrite a value Initialise set.
    Initialise();
  }

  protected abstract void Initialise();

  // #endregion


  // #region Load Content

  public abstract void LoadContent(ContentManager cm);

  public void LoadContentForBar(ContentManager cm) {
    itemTexture = cm.getBmp(itemTextureName);
  }

  // #endregion


  // #region Projectile Creation

  public abstract BaseProjectile[] CreateAndFire(ContentManager cm, Vector2 fireDirection);

  public abstract BaseProjectile CloneNextLevel();

  public void Fire(Vector2 velocity) {
    // InitBody fixes the mass at 1, so the impulse equals the resulting velocity: an impulse of
    // (5, -3) on a body at rest gives a velocity of (5, -3).
    body.applyLinearImpulse(velocity);

    if (!followDirectionRotation) {
      // Projectiles that do not face their direction of travel spin at angularImpulse, which the
      // constructor sets to 8.
      body.setAngularVelocity(angularImpulse);
    }
  }

  // #endregion


  protected BodyDef GetBodyDef() {
    BodyDef bDef = new BodyDef();
    bDef.userData = this;
    bDef.type = BodyType.DYNAMIC;
    // Projectiles that face their direction of travel get fixed rotation, so the physics never
    // turns them; Update sets their angle from the velocity instead.
    bDef.fixedRotation = followDirectionRotation;
    bDef.bullet = true; // Use a more CPU intensive algorithm for collision detection
    bDef.position = ConvertUnits.ToSimUnits(CSGameContext.weaponPosition);
    return bDef;
  }

  protected FixtureDef GetFixtureDef() {
    FixtureDef fDef = new FixtureDef();
    fDef.restitution = 0.0f;
    fDef.density = 1.0f;
    fDef.friction = 999.0f;
    // Under Box2D filtering a pair collides only when each fixture's category shares a bit with
    // the other's mask, so this solid fixture meets only fixtures that carry bit 4.
    fDef.filter.categoryBits = 64;
    fDef.filter.maskBits = 4;
    return fDef;
  }

  protected FixtureDef GetSensorDef() {
    FixtureDef fDef = new FixtureDef();
    fDef.density = 0f;
    fDef.isSensor = true;
    fDef.filter.categoryBits = 32;
    // Mask 6 covers bits 2 and 4, so the hit sensor reports both kinds of fixture; the area
    // sensor's mask of 4 limits it to bit 4.
    fDef.filter.maskBits = 6;
    return fDef;
  }

  protected FixtureDef GetAoeSensorDef() {
    FixtureDef fDef = new FixtureDef();
    fDef.density = 0f;
    fDef.isSensor = true;
    fDef.filter.categoryBits = 32;
    fDef.filter.maskBits = 4;
    return fDef;
  }

  protected void InitBody() {
    body.setMass(1.0f);

    // Track time of fire
    fireStartTimeMs = System.currentTimeMillis();
  }

  protected void InitSensor() {
    sensor.collisionHandler = new CollisionDelegate() {
      public void onCollision(Fixture fixtureA, Fixture fixtureB, Contact contact) {
        HandleCollision(fixtureA, fixtureB, contact);
      }
    };
  }

  protected BaseEnemy HandleCollision(Fixture fixtureA, Fixture fixtureB, Contact contact) {
    BaseEnemy enemy = null;

    if (!isDisposed) {
      if (status == ProjectileStatuses.Normal) {
        status = ProjectileStatuses.Exploding;
        storedRotation = body.getRotation();
        // A static body stops where it hit, and storedRotation lets Update hold that angle while
        // the projectile explodes.
        body.setStatic(true);

        if (soundHit > 0) {
          parent.PlaySound(soundHit);
        }

        Fixture enemyFixture = null;

        // Get the enemy
        if (fixtureA.getBody() == body) {
          enemyFixture = fixtureB;
        } else {
          enemyFixture = fixtureA;
        }

        // Hit the directly struck enemy
        if (enemyFixture.getBody().getUserData() != null
            && enemyFixture.getBody().getUserData() instanceof BaseEnemy) {
          enemy = HitEnemy(enemyFixture, false);
        }

        // AOE
        final Fixture aoeExcludeFixture = (enemy != null) ? enemyFixture : null;
        if (stats.aoeSizePx > 0) {
          // aoeSizePx is a diameter: 100 px gives a circle of radius 50 px, converted to sim
          // units.
          aoeSensor =
              FixtureFactory.attachCircle(ConvertUnits.ToSimUnits(stats.aoeSizePx) / 2, body,
                  GetAoeSensorDef(), Vector2.Zero);
          aoeSensor.collisionHandler = new CollisionDelegate() {
            public void onCollision(Fixture a, Fixture b, Contact contact) {
              aoeSensor_OnCollision(a, b, contact, aoeExcludeFixture);
            }
          };
          aoeLoops = 0;
        }
      }
    }

    return enemy;
  }

  protected void aoeSensor_OnCollision(Fixture fixtureA, Fixture fixtureB, Contact contact,
      Fixture excludeFixture) {
    Fixture enemyFixture = fixtureA;

    // The area sensor is the sensor fixture in the pair, so the other fixture is taken as the
    // candidate enemy.
    if (enemyFixture.isSensor()) {
      enemyFixture = fixtureB;
    }

    // Hit every enemy in the area except the one already struck directly
    if ((excludeFixture == null || enemyFixture != excludeFixture)
        && enemyFixture.getBody().getUserData() != null
        && enemyFixture.getBody().getUserData() instanceof BaseEnemy) {
      HitEnemy(enemyFixture, true);
    }
  }

  protected BaseEnemy HitEnemy(Fixture enemyFixture, boolean isAoE) {
    BaseEnemy enemy = (BaseEnemy) enemyFixture.getBody().getUserData();

    // Set explosion position center of enemy
    if (explosionSprite != null && !isAoE) {
      // Only direct hits move the explosion. Y grows by half the enemy sprite height and shrinks
      // by half the explosion height, so a 64 px enemy and a 32 px explosion give +16 px.
      explosionPosition = ConvertUnits.ToDisplayUnits(enemyFixture.getBody().getPosition());
      explosionPosition.Y += enemy.enemySprite.getSpriteHeight() / 2;
      explosionPosition.Y -= explosionSprite.getSpriteHeight() / 2;
    }

    float distanceFactor = GetDistanceFactor();

    enemy.HitByProjectile(stats, distanceFactor, isAoE, false);
    return enemy;
  }

  // Damage factor grows by 0.2 for every 0.5 seconds of flight, up to 2.0
  private float GetDistanceFactor() {
    final float FLAT_DISTANCE_FACTOR = 1f;

    long currentTimeMs = System.currentTimeMillis();
    // For example, 1.2 s of flight falls in the band below 1.5 s and gives 1.4, and anything from
    // 2.5 s on gives 2.0.
    float elapsedTimeSec = (currentTimeMs - fireStartTimeMs) / 1000f;

    if (elapsedTimeSec < 0.5f) {
      return FLAT_DISTANCE_FACTOR;
    } else if (elapsedTimeSec < 1f) {
      return FLAT_DISTANCE_FACTOR + 0.2f;
    } else if (elapsedTimeSec < 1.5f) {
      return FLAT_DISTANCE_FACTOR + 0.4f;
    } else if (elapsedTimeSec < 2f) {
      return FLAT_DISTANCE_FACTOR + 0.6f;
    } else if (elapsedTimeSec < 2.5f) {
      return FLAT_DISTANCE_FACTOR + 0.8f;
    } else {
      return FLAT_DISTANCE_FACTOR + 1f;
    }
  }

  public void Update(GameTime gameTime) {
    if (!isDisposed) {
      // Update rotation of projectile
      if (status == ProjectileStatuses.Normal) {

        // Update according to linear velocity
        if (followDirectionRotation) {
          // atan2 of the velocity gives the heading angle; a velocity of (1, 1) gives about 0.785
          // rad.
          body.setRotation((float) Math.atan2(body.getLinearVelocity().Y, body.getLinearVelocity().X));
        }
      }
      // Exploding.. update accordingly
      else if (status == ProjectileStatuses.Exploding) {

        body.setRotation(storedRotation);

        if (projectileInverseOpacity < 255) {
          projectileInverseOpacity += PROJECTILE_OPACITY_PER_UPDATE;
        }

        if (explosionInverseOpacity < 255) {
          explosionInverseOpacity += EXPLOSION_OPACITY_PER_UPDATE;
        }

        // Starting from 0, the projectile term passes 255 after 26 updates and the explosion term
        // reaches 255 after 51, so the Exploding state lasts 51 updates.
        if (projectileInverseOpacity >= 255 && explosionInverseOpacity >= 255) {
          status = ProjectileStatuses.Exploded;
        }

        if (explosionSprite != null && !explosionSprite.isDispose()) {
          explosionSprite.update(gameTime.totalMilliseconds);
        }
      }

      // AoE loops, to destroy some sensors..
      if (aoeSensor != null && aoeLoops++ >= 3) {
        aoeLoops = 0;
        aoeSensor.dispose();
        aoeSensor = null;
      }
    }
  }

  public abstract void Draw(JCanvas sb);

  protected BaseProjectile[] StdCreateAndFire(ContentManager cm, Vector2 fireDirection) {
    // LoadContent must run first because Fire needs the body it creates.
    LoadContent(cm);
    Fire(fireDirection);
    return new BaseProjectile[] {this};
  }

  public void Dispose() {
    // Set first so that Update, Draw and HandleCollision stop acting on this projectile even if
    // the cleanup below throws.
    isDisposed = true;

    try {
      body.dispose();
    } catch (Exception ex) {
    }

    try {
      parent = null;
      world = null;
      body = null;
      sensor = null;
      stats = null;
      itemTexture = null;
      aoeSensor = null;
    } catch (Exception ex) {
    }
  }


  // #region Various

  public enum ProjectileStatuses {
    Normal, Exploding, Exploded
  }

  // #endregion

}

/*
 * Defines the fire projectile, type 3, a sprite-based projectile that turns to face its flight
 * direction. Its flight sprite and bar item are keyed by stats.level, using a 3-frame strip and an
 * 8-frame explosion strip. Firing and upgrading both create new instances.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class FireProjectile extends BaseSpriteProjectile {

  public FireProjectile(GameEngine parent, World world, int level) {
    super(parent, world, 3, level);
  }


  @Override
  protected void Initialise() {
    followDirectionRotation = true;

    // Can read stats because the base constructor loads them before calling Initialise.
    itemTextureName = "fire" + stats.level + "_item";
    projectileSpriteName = "fire" + stats.level;
    projectileFrames = 3;

    explosionSpriteName = "fire_explosion";
    explosionFrames = 8;

    soundThrow = 5;
    soundHit = 6;
  }

  @Override
  public BaseProjectile[] CreateAndFire(ContentManager cm, Vector2 fireDirection) {
    return (new FireProjectile(parent, world, level)).StdCreateAndFire(cm, fireDirection);
  }

  @Override
  public BaseProjectile CloneNextLevel() {
    return new FireProjectile(parent, world, level + 1);
  }

}

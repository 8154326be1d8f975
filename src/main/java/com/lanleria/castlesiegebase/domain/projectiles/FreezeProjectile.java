/*
 * Defines the freeze projectile, type 5, a sprite-based projectile that turns to face its flight
 * direction. Its flight sprite and bar item are keyed by stats.level, with a 4-frame flight strip
 * and a 6-frame explosion strip. Firing and upgrading both create new instances.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class FreezeProjectile extends BaseSpriteProjectile {

  public FreezeProjectile(GameEngine parent, World world, int level) {
    super(parent, world, 5, level);
  }


  @Override
  protected void Initialise() {
    followDirectionRotation = true;

    // If stats.level is 2, the keys become "freeze2_item" and "freeze2".
    itemTextureName = "freeze" + stats.level + "_item";
    projectileSpriteName = "freeze" + stats.level;
    projectileFrames = 4;

    explosionSpriteName = "freeze_explosion";
    explosionFrames = 6;

    soundThrow = 9;
    soundHit = 10;
  }

  @Override
  public BaseProjectile[] CreateAndFire(ContentManager cm, Vector2 fireDirection) {
    return (new FreezeProjectile(parent, world, level)).StdCreateAndFire(cm, fireDirection);
  }

  @Override
  public BaseProjectile CloneNextLevel() {
    return new FreezeProjectile(parent, world, level + 1);
  }

}

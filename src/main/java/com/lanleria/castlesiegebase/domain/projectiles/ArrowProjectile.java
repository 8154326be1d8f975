/*
 * Defines the arrow projectile: a rectangular body of projectile type 0 that turns to face its
 * direction of travel, with textures chosen by level. Firing builds a fresh instance and runs the
 * shared load-and-fire path, and upgrading returns a new arrow one level higher.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class ArrowProjectile extends BaseFixedProjectile {

  public ArrowProjectile(GameEngine parent, World world, int projectileType, int level) {
    super(parent, world, projectileType, level);
  }

  public ArrowProjectile(GameEngine parent, World world, int level) {
    super(parent, world, 0, level);
  }


  @Override
  protected void Initialise() {
    followDirectionRotation = true;
    shapeType = ShapeTypes.Arrow;

    // Texture keys include the level, so level 2 gives "arrow2" and "arrow2_item".
    textureName = "arrow" + level;
    itemTextureName = "arrow" + level + "_item";

    soundThrow = 1;
    soundHit = 2;
  }

  @Override
  public BaseProjectile[] CreateAndFire(ContentManager cm, Vector2 fireDirection) {
    return (new ArrowProjectile(parent, world, level)).StdCreateAndFire(cm, fireDirection);
  }

  @Override
  public BaseProjectile CloneNextLevel() {
    return new ArrowProjectile(parent, world, level + 1);
  }

}

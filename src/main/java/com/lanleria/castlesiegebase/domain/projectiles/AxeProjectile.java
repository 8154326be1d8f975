/*
 * Defines the axe projectile, type 1: a circular body that spins instead of turning toward its
 * flight direction, with textures chosen by level. Firing creates a new instance through the
 * shared load-and-fire path, and upgrading returns a new axe one level higher.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class AxeProjectile extends BaseFixedProjectile {

  public AxeProjectile(GameEngine parent, World world, int projectileType, int level) {
    super(parent, world, projectileType, level);
  }

  public AxeProjectile(GameEngine parent, World world, int level) {
    super(parent, world, 1, level);
  }


  @Override
  protected void Initialise() {
    // False leaves the body free to rotate, so Fire gives it the base angular velocity.
    followDirectionRotation = false;
    shapeType = ShapeTypes.Circle;

    textureName = "axe" + level;
    itemTextureName = "axe" + level + "_item";

    soundThrow = 3;
    soundHit = 4;
  }

  @Override
  public BaseProjectile[] CreateAndFire(ContentManager cm, Vector2 fireDirection) {
    return (new AxeProjectile(parent, world, level)).StdCreateAndFire(cm, fireDirection);
  }

  @Override
  public BaseProjectile CloneNextLevel() {
    return new AxeProjectile(parent, world, level + 1);
  }

}

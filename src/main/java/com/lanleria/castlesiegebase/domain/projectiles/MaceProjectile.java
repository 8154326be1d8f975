/*
 * Configures the mace projectile on the fixed-texture projectile base as a circle shape with
 * level-based texture names. The four-argument constructor lets subclasses pass their own
 * projectile type, and the short one uses type 2. Firing and levelling up each build a fresh
 * type-2 mace.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class MaceProjectile
    extends BaseFixedProjectile {

    public MaceProjectile (GameEngine parent, World world, int projectileType, int level) {
        super (parent, world, projectileType, level);
    }

    public MaceProjectile (GameEngine parent, World world, int level) {
        super (parent, world, 2, level);
    }

    @Override
    protected void Initialise () {
        followDirectionRotation = false;
        // Rotation is not tied to the flight direction; an angular impulse value of 6.0 is set
        // instead.
        angularImpulse = 6.f;
        shapeType = ShapeTypes.Circle;
        textureName = "mace" + level;
        itemTextureName = "mace" + level + "_item";

        soundThrow = 13;
        soundHit = 14;
    }

    @Override
    public BaseProjectile[] CreateAndFire (ContentManager cm, Vector2 fireDirection) {
        return new MaceProjectile (parent, world, level).StdCreateAndFire (cm, fireDirection);
    }

    @Override
    public BaseProjectile CloneNextLevel () {
        return new MaceProjectile (parent, world, level + 1);
    }
}

/*
 * Configures the type-4 ice projectile on the sprite-based projectile base. Its setup picks
 * level-dependent item and flight sprite names, animation frame counts and sound indices. Firing
 * and levelling up each build a fresh instance with the same parent and world.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class IceProjectile
    extends BaseSpriteProjectile {

    public IceProjectile (GameEngine parent, World world, int level) {
        super (parent, world, 4, level);
    }

    @Override
    protected void Initialise () {
        followDirectionRotation = true;
        // Names use the level kept in stats, so level 2 yields "ice2_item" and the flight sprite
        // "ice2".
        itemTextureName = "ice" + stats.level + "_item";
        projectileSpriteName = "ice" + stats.level;
        projectileFrames = 3;
        explosionSpriteName = "ice_explosion";
        explosionFrames = 12;

        soundThrow = 7;
        soundHit = 8;
    }

    @Override
    public BaseProjectile[] CreateAndFire (ContentManager cm, Vector2 fireDirection) {
        return new IceProjectile (parent, world, level).StdCreateAndFire (cm, fireDirection);
    }

    @Override
    public BaseProjectile CloneNextLevel () {
        return new IceProjectile (parent, world, level + 1);
    }
}

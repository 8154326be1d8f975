/*
 * Configures the type-9 mine projectile on the fixed-texture base as a circle whose item and body
 * textures depend on the level, with a 10-frame explosion sprite and sound indices. Firing and
 * levelling up each build a new mine with the same parent and world.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class MineProjectile
    extends BaseFixedProjectile {

    public MineProjectile (GameEngine parent, World world, int level) {
        super (parent, world, 9, level);
    }

    @Override
    protected void Initialise () {
        followDirectionRotation = false;
        angularImpulse = 6.f;
        // Texture names come from the level in stats, so level 1 gives "mine1_item" and "mine1".
        itemTextureName = "mine" + stats.level + "_item";
        shapeType = ShapeTypes.Circle;
        textureName = "mine" + stats.level;
        explosionSpriteName = "mine_explosion";
        explosionFrames = 10;

        soundThrow = 11;
        soundHit = 12;
    }

    @Override
    public BaseProjectile[] CreateAndFire (ContentManager cm, Vector2 fireDirection) {
        return new MineProjectile (parent, world, level).StdCreateAndFire (cm, fireDirection);
    }

    @Override
    public BaseProjectile CloneNextLevel () {
        return new MineProjectile (parent, world, level + 1);
    }
}

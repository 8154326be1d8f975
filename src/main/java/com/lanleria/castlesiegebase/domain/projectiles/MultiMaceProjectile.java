/*
 * Splits one shot into two maces. It passes type 8 through the mace constructor that accepts a
 * type, keeps the mace setup and only changes the item texture. CreateAndFire builds plain maces
 * one level higher, gives them this item's attack power and effects, loads their content and fires
 * each with its own direction.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class MultiMaceProjectile
    extends MaceProjectile {
    /**
     * Side offset in screen pixels, converted to simulation units before being added.
     */
    private static final int MACE_OFFSET_PX = 20;

    public MultiMaceProjectile (GameEngine parent, World world, int level) {
        super (parent, world, 8, level);
    }

    @Override
    protected void Initialise () {
        super.Initialise();
        itemTextureName = "multimace" + level + "_item";
    }

    @Override
    public BaseProjectile[] CreateAndFire (ContentManager cm, Vector2 fireDirection) {
        Vector2 newFireDirection = fireDirection;
        BaseProjectile[] projectiles = new BaseProjectile[2];
        for (int i = 0; i < projectiles.length; i++) {
            projectiles[i] = new MaceProjectile (parent, world, level + 1);
            projectiles[i].stats.attackPower = stats.attackPower;
            projectiles[i].stats.effects = stats.effects;
            projectiles[i].LoadContent (cm);

            // There is no centre shot: mace 0 goes +20 px and mace 1 goes -20 px on X from the
            // given direction.
            if (i == 0) {
                newFireDirection = fireDirection.add(new Vector2((ConvertUnits.ToSimUnits (MACE_OFFSET_PX)), 0));
            } else if (i == 1) {
                newFireDirection = fireDirection.add(new Vector2((ConvertUnits.ToSimUnits (-MACE_OFFSET_PX)), 0));
            }
            projectiles[i].Fire (newFireDirection);
        }
        return projectiles;
    }

    @Override
    public BaseProjectile CloneNextLevel () {
        return new MultiMaceProjectile (parent, world, level + 1);
    }
}

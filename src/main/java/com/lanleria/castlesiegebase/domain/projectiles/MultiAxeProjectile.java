/*
 * Splits one shot into two axes. As the type-7 item it keeps the axe setup and only changes the
 * item texture. CreateAndFire builds plain axes one level higher, gives them this item's attack
 * power and effects, loads their content and fires each with its own direction.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class MultiAxeProjectile
    extends AxeProjectile {
    /**
     * Side offset in screen pixels; it is converted to simulation units before being added.
     */
    private static final int AXE_OFFSET_PX = 20;

    public MultiAxeProjectile (GameEngine parent, World world, int level) {
        super (parent, world, 7, level);
    }

    @Override
    protected void Initialise () {
        super.Initialise();
        itemTextureName = "multiaxe" + level + "_item";
    }

    @Override
    public BaseProjectile[] CreateAndFire (ContentManager cm, Vector2 fireDirection) {
        Vector2 newFireDirection = fireDirection;
        BaseProjectile[] projectiles = new BaseProjectile[2];
        for (int i = 0; i < projectiles.length; i++) {
            projectiles[i] = new AxeProjectile (parent, world, level + 1);
            projectiles[i].stats.attackPower = stats.attackPower;
            projectiles[i].stats.effects = stats.effects;
            projectiles[i].LoadContent (cm);

            // Unlike the three-arrow fan there is no centre shot: axe 0 goes +20 px and axe 1 goes
            // -20 px on X from the given direction.
            if (i == 0) {
                newFireDirection = fireDirection.add(new Vector2((ConvertUnits.ToSimUnits (AXE_OFFSET_PX)), 0));
            } else if (i == 1) {
                newFireDirection = fireDirection.add(new Vector2((ConvertUnits.ToSimUnits (-AXE_OFFSET_PX)), 0));
            }
            projectiles[i].Fire (newFireDirection);
        }
        return projectiles;
    }

    @Override
    public BaseProjectile CloneNextLevel () {
        return new MultiAxeProjectile (parent, world, level + 1);
    }
}

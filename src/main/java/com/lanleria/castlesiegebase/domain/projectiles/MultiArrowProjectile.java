/*
 * Splits one shot into three arrows. As the type-6 item it keeps the arrow setup and only changes
 * the item texture. CreateAndFire builds plain arrows one level higher, gives them this item's
 * attack power and effects, loads their content and fires each with its own direction.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class MultiArrowProjectile
    extends ArrowProjectile {
    /**
     * Side offset in screen pixels, converted to simulation units before it is added to the X of
     * the fire direction.
     */
    private static final int ARROW_OFFSET_PX = 20;

    public MultiArrowProjectile (GameEngine parent, World world, int level) {
        super (parent, world, 6, level);
    }

    @Override
    protected void Initialise () {
        super.Initialise();
        itemTextureName = "multiarrow" + level + "_item";
    }

    @Override
    public BaseProjectile[] CreateAndFire (ContentManager cm, Vector2 fireDirection) {
        Vector2 newFireDirection = fireDirection;
        BaseProjectile[] projectiles = new BaseProjectile[3];
        for (int i = 0; i < projectiles.length; i++) {
            projectiles[i] = new ArrowProjectile (parent, world, level + 1);
            projectiles[i].stats.attackPower = stats.attackPower;
            projectiles[i].stats.effects = stats.effects;
            projectiles[i].LoadContent (cm);

            // Arrow 0 keeps the original direction; arrow 1 adds +20 px and arrow 2 adds -20 px on
            // X.
            if (i == 1) {
                newFireDirection = fireDirection.add(new Vector2((ConvertUnits.ToSimUnits (ARROW_OFFSET_PX)), 0));
            } else if (i == 2) {
                newFireDirection = fireDirection.add(new Vector2((ConvertUnits.ToSimUnits (-ARROW_OFFSET_PX)), 0));
            }
            projectiles[i].Fire (newFireDirection);
        }
        return projectiles;
    }

    @Override
    public BaseProjectile CloneNextLevel () {
        return new MultiArrowProjectile (parent, world, level + 1);
    }
}

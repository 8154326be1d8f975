/*
 * Builds the twelve-projectile volleys used by special attacks, placed from the level's top-left
 * corner. Each method reads the saved stats for one projectile type and falls back to level 0 when
 * none are saved. It then creates, loads and positions each projectile in pixels converted to
 * simulation units. The fire rain only places fire projectiles along the top edge, while the arrow
 * and axe volleys fire every projectile from one point with a growing X component.
 */
package com.lanleria.castlesiegebase.domain.projectiles;

import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.domain.stats.ProjectileSavedStats;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.gleedlink.Level;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class SpecialProjectilesHelper {

    /**
     * Number of projectiles in every special volley.
     */
    private static final int ITEMS_COUNT = 12;
    /**
     * Pixels skipped from the level's left edge before the first projectile.
     */
    private static final int LEFT_MARGIN_PX = 100;

    public static BaseProjectile[] CreateSpecialFireRain (GameEngine parent, World world, ContentManager cm, Level level) {
        int projectileLevel = 0;
        ProjectileSavedStats stats = CSGameContext.gameStats.GetProjectileStats (3);
        if (stats != null) {
            projectileLevel = stats.Level;
        }
        // Splits the width left after the margin into twelve steps: with top-left X 0 and
        // top-right X 1300, offset is 100 and the projectiles sit at X 100, 200, up to 1200.
        float offset = (level.pTopRight.X - level.pTopLeft.X - LEFT_MARGIN_PX) / ITEMS_COUNT;
        float currentX = level.pTopLeft.X + LEFT_MARGIN_PX;
        float y = level.pTopLeft.Y;

        BaseProjectile[] projectiles = new BaseProjectile[ITEMS_COUNT];
        for (int i = 0; i < projectiles.length; i++) {
            projectiles[i] = new FireProjectile (parent, world, projectileLevel);
            projectiles[i].LoadContent (cm);
            // These projectiles are placed but not fired here.
            projectiles[i].body.setPosition (ConvertUnits.ToSimUnits (new Vector2 (currentX, y)));

            currentX += offset;
        }
        return projectiles;
    }

    public static BaseProjectile[] CreateSpecialArrows (GameEngine parent, World world, ContentManager cm, Level level) {
        int projectileLevel = 0;
        ProjectileSavedStats stats = CSGameContext.gameStats.GetProjectileStats (0);
        if (stats != null) {
            projectileLevel = stats.Level;
        }
        // copy so the level's corner point is not shifted
        Vector2 position = new Vector2 (level.pTopLeft.X, level.pTopLeft.Y);
        position.X += LEFT_MARGIN_PX;

        // Added to the fire direction's X after each arrow, so the twelve arrows get X values 5,
        // 7, 9, up to 27.
        float offset = 2.f;

        Vector2 fireDirection = new Vector2 (5, 0);

        BaseProjectile[] projectiles = new BaseProjectile[ITEMS_COUNT];
        for (int i = 0; i < projectiles.length; i++) {
            projectiles[i] = new ArrowProjectile (parent, world, projectileLevel);
            projectiles[i].LoadContent (cm);
            // Every arrow starts from the same point, 100 px right of the top-left corner.
            projectiles[i].body.setPosition (ConvertUnits.ToSimUnits (position));
            projectiles[i].Fire (fireDirection);

            fireDirection.X += offset;
        }
        return projectiles;
    }

    public static BaseProjectile[] CreateSpecialAxes (GameEngine parent, World world, ContentManager cm, Level level) {
        int projectileLevel = 0;
        ProjectileSavedStats stats = CSGameContext.gameStats.GetProjectileStats (1);
        if (stats != null) {
            projectileLevel = stats.Level;
        }
        // copy so the level's corner point is not shifted
        Vector2 position = new Vector2 (level.pTopLeft.X, level.pTopLeft.Y);
        position.X += LEFT_MARGIN_PX;

        float offset = 2.f;

        Vector2 fireDirection = new Vector2 (5, 0);

        BaseProjectile[] projectiles = new BaseProjectile[ITEMS_COUNT];
        for (int i = 0; i < projectiles.length; i++) {
            projectiles[i] = new AxeProjectile (parent, world, projectileLevel);
            projectiles[i].LoadContent (cm);
            projectiles[i].body.setPosition (ConvertUnits.ToSimUnits (position));
            projectiles[i].Fire (fireDirection);

            fireDirection.X += offset;
        }
        return projectiles;
    }

}

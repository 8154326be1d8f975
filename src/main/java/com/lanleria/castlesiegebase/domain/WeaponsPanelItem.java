package com.lanleria.castlesiegebase.domain;

import com.lanleria.castlesiegebase.domain.projectiles.BaseProjectile;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

/**
 * An item slot of the weapons panel, showing one projectile.
 */
public class WeaponsPanelItem {

    public BaseProjectile projectile;
    public boolean isSelected;
    public Rectangle location;		//location of the outer box
    public Rectangle innerLocation;	//location of the inner box (where only the item texture is displayed)
    public Rectangle locationSelected;	//location of the outer box (selected state)
    public Rectangle innerLocationSelected;	//location of the inner box (where only the item texture is displayed, selected state)

    /**
     * Tests only the unselected box, so taps on the enlarged border of a selected slot miss. A
     * slot the panel gave no location (past the first 15) is never hit.
     */
    public boolean Contains(Vector2 point) {
        return location != null && location.Contains((int)point.X, (int)point.Y);
    }

}

package com.lanleria.castlesiegebase.domain;

import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

public class EnemiesPanelItem {

	public boolean isSelected;
	public Rectangle location;
	public Rectangle locationSelected;
	public Rectangle innerLocation;
	public Rectangle innerLocationSelected;
    public BaseEnemy enemy;
	
	public EnemiesPanelItem()
	{

	}

	public EnemiesPanelItem(BaseEnemy enemy) 
	{
		this.enemy = enemy;
	}
	
	
	/**
	 * This always tests the unselected cell rectangle, so the enlarged selection frame never
	 * widens the tap target. A cell the panel gave no location (past the first 15) is never hit.
	 */
	public boolean Contains(Vector2 point) 
	{
		return location != null && location.Contains((int)point.X, (int)point.Y);
	}
}

/*
 * Path item read from level XML; Level turns each one in Collisions into a WalkPath.
 */
package com.lanleria.castlesiegebase.gleedlink;

import java.util.ArrayList;

import org.jbox2d.common.Vector2;

public class PathItem extends Item {
	public boolean IsPolygon;
	public ArrayList<Vector2> LocalPoints;
	public ArrayList<Vector2> WorldPoints;
	public GleedColor LineColor;
	public int LineWidth;
}

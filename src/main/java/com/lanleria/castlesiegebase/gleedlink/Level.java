/*
 * Builds a game level from an XML asset with XStream, loads each item's resources, then derives
 * screen data from named layers: level corners from Background textures, the castle rectangle from
 * Decorations, and scroll bounds for Parallax1 and Parallax2. After FromAsset, game code must call
 * LoadLevelTiles before Update, because Update walks the drawables list that only LoadLevelTiles
 * creates, and LoadLevelPaths before DrawPaths. Those loaders turn the Collisions layer into
 * physics tiles, a castle sensor, spawn points and walk paths in the given World. Update scrolls
 * the two parallax layers, and Draw renders every named layer except Foreground, which
 * DrawForeground draws on its own.
 */
package com.lanleria.castlesiegebase.gleedlink;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.gleedlink.gleeditems.CastleSensorItem;
import com.lanleria.castlesiegebase.gleedlink.gleeditems.DrawableItem;
import com.lanleria.castlesiegebase.gleedlink.gleeditems.DrawablePath;
import com.lanleria.castlesiegebase.gleedlink.gleeditems.Tile;
import com.lanleria.castlesiegebase.gleedlink.gleeditems.WalkPath;
import com.lanleria.common.ui.Rectangle;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class Level {
	public @XStreamAsAttribute String Name;
	public @XStreamAsAttribute boolean Visible = true;
	public SerializableDictionary CustomProperties = new SerializableDictionary();
	public ArrayList<Layer> Layers = new ArrayList<Layer>();
	
	/**
	 * XStream skips transient fields, so these are filled after parsing; these four hold the level
	 * extent computed by CalculateLevelCorners.
	 */
	public transient Vector2 pTopLeft;
	public transient Vector2 pTopRight;
	public transient Vector2 pBottomLeft;
	public transient Vector2 pBottomRight;
	
	/**
	 * Horizontal draw offsets for the two parallax layers; each Update decreases them and wraps
	 * them using the bounds below.
	 */
	public transient float parallax1X;
	public transient float parallax2X;
	public transient Rectangle parallax1Bounds;
	public transient Rectangle parallax2Bounds;
	public transient Rectangle castleLocation;
	
	private transient ArrayList<DrawableItem> drawables;
	private transient ArrayList<DrawablePath> paths;
	public transient Vector2 respawnPosition;
	private transient ArrayList<Tile> tiles;
	public transient Vector2 weaponPosition0;
	private transient CastleSensorItem castleSensor;
	
	/**
	 * Order matters: items load their bitmaps first because LoadCastleLocation reads the castle
	 * texture size, and Update needs the corners and both parallax bounds in place.
	 */
	public static Level FromAsset(String assetName, ContentManager cm) throws IOException {
		InputStream is = cm.ctx.getAssets().open(assetName);
		
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);
		// Aliases map the editor's element names to these classes, and reading xsi:type as the
		// class attribute lets each Item element deserialize as its concrete subclass.
		xstream.alias("Level", Level.class);
		xstream.alias("Layer", Layer.class);
		xstream.alias("Item", Item.class);
		xstream.alias("TextureItem", TextureItem.class);
		xstream.alias("PathItem", PathItem.class);
		xstream.alias("CircleItem", CircleItem.class);
		xstream.alias("RectangleItem", RectangleItem.class);
		xstream.alias("Vector2", Vector2.class);
		xstream.aliasSystemAttribute("xsi:type", "class");
		// The listed fields are dropped from the parsed XML instead of being mapped.
		xstream.omitField(Level.class, "EditorRelated");
		xstream.omitField(Level.class, "CustomProperties");
		xstream.omitField(TextureItem.class, "TintColor");
		xstream.omitField(CircleItem.class, "FillColor");
		xstream.omitField(RectangleItem.class, "FillColor");
		xstream.omitField(PathItem.class, "LineColor");
		
		Level level = (Level) xstream.fromXML(is);
		is.close();
		
		for (Layer layer : level.Layers) {
			for (Item item : layer.Items) {
				item.Load(cm);
			}
		}
		
		level.CalculateLevelCorners();
		level.LoadCastleLocation();
		
		level.LoadParallax(1);
		level.LoadParallax(2);
		return level;
	}
	
	/**
	 * Returns the first item with this name, searching layers in list order; returns null when
	 * nothing matches or name is null.
	 */
	public Item GetItemByName(String name) {
		Item result = null;
		for (Layer layer : this.Layers) {
			for (Item item : layer.Items) {
				if (item.Name != null && item.Name.equals(name)) {
					result = item;
					break;
				}
			}
			if (result != null) {
				break;
			}
		}
		return result;
	}
	
	public Layer GetLayerByName(String name) {
		Layer result = null;
		for (Layer layer : this.Layers) {
			if (layer.Name != null && layer.Name.equals(name)) {
				result = layer;
				break;
			}
		}
		return result;		
	}
	
	/**
	 * Parallax layers are drawn shifted by their current scroll offset, layers without a name are
	 * never drawn, and loaded drawables are drawn over all layers.
	 */
	public void Draw(JCanvas sb) {
		for (Layer layer : this.Layers) {
			if (layer.Name != null) {
				if (layer.Name.equals("Parallax1")) {
					layer.Draw(sb, parallax1X);
				} else if (layer.Name.equals("Parallax2")) {
					layer.Draw(sb, parallax2X);
				} else {
					// the foreground layer is drawn separately by DrawForeground
					if (layer.Name.equals("Foreground")) {
						continue;
					}
					layer.Draw(sb);
				}
			}
		}
		
		if (drawables != null) {
			for (DrawableItem drawable : this.drawables) {
				drawable.Draw(sb);
			}
		}
	}
	
	public void DrawForeground(JCanvas sb) {
		Layer layer = this.GetLayerByName("Foreground");
		if (layer != null) {
			layer.Draw(sb);
		}		
	}
	
	public void DrawPaths(JCanvas sb) {
		DrawPaths(sb, false);
	}
	
	/**
	 * Requires LoadLevelPaths to have run; excludeFirst skips only the path at index 0.
	 */
	public void DrawPaths(JCanvas sb, boolean excludeFirst) {
		for (int i = 0; i < this.paths.size(); i++) {
			if (i == 0 && excludeFirst) {
				continue;
			}
			paths.get(i).Draw(sb);
		}
	}
	
	/**
	 * Needs LoadLevelTiles to have created drawables, which stays null otherwise.
	 */
	public void Update(GameTime gameTime) {
		for (DrawableItem drawable : drawables) {
			drawable.Update(gameTime);
		}
		
		final int increment1 = 10;
		final int increment2 = 15;
		// Parallax1 scrolls left at 10 units per second and Parallax2 at 15. Once a layer's right
		// edge (offset + bounds X + width) passes left of the level's left edge, the offset jumps
		// so the layer's left edge sits at the level's right edge. For example, with bounds X 0,
		// width 800 and corner X values 0 and 800, an offset below -800 resets to 800.
		parallax1X -= (float)(gameTime.elapsedSeconds * increment1);
		if ((parallax1X + parallax1Bounds.X + parallax1Bounds.Width) < pTopLeft.X) {
			parallax1X = pTopRight.X - parallax1Bounds.X;
		}
		
		parallax2X -= (float)(gameTime.elapsedSeconds * increment2);
		if ((parallax2X + parallax2Bounds.X + parallax2Bounds.Width) < pTopLeft.X) {
			parallax2X = pTopRight.X - parallax2Bounds.X;
		}
	}
	
	/**
	 * Level area inset by one unit on each side; corners (0,0) and (800,480) give X 1, Y 1, width
	 * 798 and height 478.
	 */
	public Rectangle getAllowedItemsLocation() {
		return new Rectangle(
				(int)pTopLeft.X+1, (int)pTopLeft.Y+1,
				(int)(pTopRight.X-pTopLeft.X)-2,
				(int)(pBottomRight.Y-pTopRight.Y)-2);
	}
	
	/**
	 * Replaces drawables and tiles, so calling it again discards earlier ones; Collisions items
	 * get collision category 2 and are solid, not sensors.
	 */
	public void LoadLevelTiles(World world, ContentManager contentManager) {		
		drawables = new ArrayList<DrawableItem>();
		tiles = new ArrayList<Tile>();
		LoadLayerTiles(world, contentManager, "Collisions", 2, false);
	}
	
	/**
	 * The tiles list must already exist, which LoadLevelTiles ensures. Item names are matched
	 * ignoring case.
	 */
	public void LoadLayerTiles(
			World world, ContentManager contentManager, String layerName,
			int collisionCategory, boolean isSensor) {
		Layer collisionsLayer = GetLayerByName(layerName);
		if (collisionsLayer != null) {
			for (Item it : collisionsLayer.Items) {
				CircleItem ci; RectangleItem ri;
				// Unnamed items get a name that matches none of the special cases, so they become
				// tiles.
				String name = "xxx";
				if (it.Name != null) {
					name = it.Name.toUpperCase();
				}
				if (name.equals("WEAPON0")) {
					this.weaponPosition0 = it.Position;
				} else if (name.equals("RESPAWN")) {
					this.respawnPosition = it.Position;
				} else if (name.equals("CASTLE_SENSOR")) {
					// A CASTLE_SENSOR item is cast without a check, so it must be a RectangleItem.
					ri = (RectangleItem) it;
					this.castleSensor = new CastleSensorItem(
							ri.Name, ri.Width, ri.Height,
							world, ri.Position);
				} else {
					if (it instanceof RectangleItem) {
						ri = (RectangleItem) it;
						tiles.add(new Tile(
								Tile.ShapeTypes.Rectangle,
								ri.Name, ri.Width, ri.Height,
								world, ri.Position, collisionCategory,
								isSensor, ri.CustomProperties));
					}
					else if (it instanceof CircleItem) {
						// Circles pass their radius as the width and 0 as the height.
						ci = (CircleItem) it;
						tiles.add(new Tile(
								Tile.ShapeTypes.Circle,
								ci.Name, ci.Radius, 0,
								world, ci.Position, collisionCategory,
								isSensor, ci.CustomProperties));
					}
				}
			}
		}
	}
	
	/**
	 * Each corner starts at the zero vector. It is replaced by a Background texture's matching
	 * corner whenever that corner lies further out on either axis, not necessarily both. A layer
	 * without textures leaves all four corners at zero.
	 */
	public void CalculateLevelCorners() {
		pTopLeft = Vector2.Zero;
		pTopRight = Vector2.Zero;
		pBottomRight = Vector2.Zero;
		pBottomLeft = Vector2.Zero;
		
		Layer layer = GetLayerByName("Background");
		if (layer != null) {
			for (Item item : layer.Items) {
				Vector2 iTopLeft, iTopRight, iBottomRight, iBottomLeft;
				TextureItem ti = item instanceof TextureItem ? (TextureItem) item : null;
				if (ti != null) {
					// Size is taken as twice Origin times Scale, which matches the drawn size when
					// Origin is the texture centre; Origin (400,240), Scale (1,1) and Position
					// (400,240) give corners (0,0) and (800,480).
					float width = ti.Origin.X * ti.Scale.X * 2;
					float height = ti.Origin.Y * ti.Scale.Y * 2;
					
					iTopLeft = new Vector2(
							ti.Position.X - width/2,
							ti.Position.Y - height/2
							);
					iTopRight = new Vector2(
							ti.Position.X + width/2,
							iTopLeft.Y
							);
					iBottomRight = new Vector2(
							iTopRight.X,
							ti.Position.Y + height/2
							);
					iBottomLeft = new Vector2(
							iTopLeft.X,
							iBottomRight.Y
							);
					if (iTopLeft.X < pTopLeft.X || iTopLeft.Y < pTopLeft.Y) {
						pTopLeft = iTopLeft;
					}
					if (iTopRight.X > pTopRight.X || iTopRight.Y < pTopRight.Y) {
						pTopRight = iTopRight;
					}
					if (iBottomRight.X > pBottomRight.X || iBottomRight.Y > pBottomRight.Y) {
						pBottomRight = iBottomRight;
					}
					if (iBottomLeft.X < pBottomLeft.X || iBottomLeft.Y > pBottomLeft.Y) {
						pBottomLeft = iBottomLeft;
					}
				}
			}
		}
	}
	
	/**
	 * Each PathItem in Collisions becomes a WalkPath in list order, which is the order DrawPaths
	 * and its excludeFirst flag rely on.
	 */
	public void LoadLevelPaths(World world, ContentManager contentManager) {
		paths = new ArrayList<DrawablePath>();
		Layer collisionsLayer = GetLayerByName("Collisions");
		if (collisionsLayer != null) {
			PathItem ri;
			for (Item it : collisionsLayer.Items) {
				if (it instanceof PathItem) {
					ri = (PathItem) it;
					
					WalkPath p = new WalkPath(ri, contentManager, world, ri.CustomProperties);
					paths.add(p);
				}
			}
		}
	}
	
	/**
	 * Bounds start from ±999 sentinels, so a parallax layer with no textures yields a rectangle at
	 * (999,999) with width and height -1998. Only the X and Y extremes of texture corners count.
	 */
	private void LoadParallax(int idx) {
		float minX = 999, minY = 999;
		float maxX = -999, maxY = -999;
		
		Layer layer = GetLayerByName(idx == 1 ? "Parallax1" : "Parallax2");
		if (layer != null) {
			for (Item item : layer.Items) {
				Vector2 iTopLeft, iTopRight, iBottomRight, iBottomLeft;
				if (item instanceof TextureItem) {
					TextureItem ti = (TextureItem) item;
					if (ti != null) {
						float width = ti.Origin.X * ti.Scale.X * 2;
						float height = ti.Origin.Y * ti.Scale.Y * 2;
						
						iTopLeft = new Vector2(
								ti.Position.X - width/2,
								ti.Position.Y - height/2
								);
						iTopRight = new Vector2(
								ti.Position.X + width/2,
								iTopLeft.Y
								);
						iBottomRight = new Vector2(
								iTopRight.X,
								ti.Position.Y + height/2
								);
						iBottomLeft = new Vector2(
								iTopLeft.X,
								iBottomRight.Y
								);
						if (iTopLeft.X < minX) {
							minX = iTopLeft.X;
						}
						if (iTopRight.X > maxX) {
							maxX = iTopRight.X;
						}
						if (iTopLeft.Y < minY) {
							minY = iTopLeft.Y;
						}
						if (iBottomLeft.Y > maxY) {
							maxY = iBottomLeft.Y;
						}
					}
				}
			}
		}
		if (idx == 1) {
			parallax1Bounds = new Rectangle(
					(int)minX, (int)minY,
					(int)(maxX - minX), (int)(maxY - minY)
				);
		}
		else
		{
			parallax2Bounds = new Rectangle(
					(int)minX, (int)minY,
					(int)(maxX - minX), (int)(maxY - minY)
				);
		}
	}
	
	/**
	 * Finds the first texture named CASTLE, ignoring case, and stores its rectangle from Position
	 * minus Origin and the bitmap's size, which needs the texture already loaded. It then removes
	 * the item from Decorations so layer drawing skips it; breaking right after the removal keeps
	 * the index loop from reading shifted items.
	 */
	public void LoadCastleLocation() {
		Layer decorationsLayer = GetLayerByName("Decorations");
		TextureItem ti;
		if (decorationsLayer != null) {
			for (int i=0; i< decorationsLayer.Items.size(); i++) {
				if (decorationsLayer.Items.get(i) instanceof TextureItem) {
					ti = (TextureItem) decorationsLayer.Items.get(i);
					if (ti.Name != null && ti.Name.toUpperCase().equals("CASTLE")) {
						this.castleLocation = new Rectangle(
								(int)(ti.Position.X - ti.Origin.X), (int)(ti.Position.Y - ti.Origin.Y),
								ti.texture.getWidth(), ti.texture.getHeight()
							);
						decorationsLayer.Items.remove(i);
						break;
					}
				}
			}
		}		
	}
}

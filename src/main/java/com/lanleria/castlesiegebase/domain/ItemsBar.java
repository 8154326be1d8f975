package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.domain.projectiles.BaseProjectile;
import com.lanleria.castlesiegebase.domain.stats.ProjectileHelper;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.InputHelper;
import com.lanleria.common.ui.GesturesManager;
import com.lanleria.common.ui.Rectangle;

import java.util.ArrayList;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

/**
 * Holds at least 10 slots. Slots without a projectile are placeholders: they are drawn as empty
 * holders and are never selected. At most one slot has isSelected set, and selectedItem points to
 * it.
 */
public class ItemsBar
{
	//<editor-fold defaultstate="collapsed" desc="variables">
	private GameEngine parent;
	private World world;

	public ArrayList<ItemsBarItem> items;
	public ItemsBarItem selectedItem;

	private Rectangle insideBarLocation;

	private Bitmap opacityBmp;
	private Bitmap lightOpacityBmp;
	private Bitmap buttonHolderBmp;
	private Bitmap buttonHolderSelBmp;
	//</editor-fold>

	public ItemsBar(GameEngine parent, World world)
	{
		this.parent=parent;
		this.world=world;

		this.Initialise();
	}

	private void Initialise()
	{
		//add possible projectiles
		this.items=new ArrayList<ItemsBarItem>();

		// Projectiles take the first slots in the order the helper returns them. UpdateLevel finds
		// a slot by its index in this same list.
		ArrayList<BaseProjectile> prjs=ProjectileHelper.GetAvailableProjectiles(parent, world);
		for (BaseProjectile prj : prjs)
		{
			this.items.add(new ItemsBarItem(prj));
		}

		//add empty items, if there are less than 10
		for (int i=this.items.size();i<10;i++)
		{
			// Pads the bar to 10 slots. With 10 or more projectiles nothing is added, and every
			// projectile keeps its own slot.
			this.items.add(new ItemsBarItem(null));
		}

		//set the left and top position for each item
		int x=CSHelper.itemsBarLocation.X;
		int y=CSHelper.itemsBarLocation.Y;
		for (int i=0;i<this.items.size();i++)
		{
			// Slots form one row from the bar's top-left corner. For example, with size 40 and
			// margin X 5, slots start at X, X+45, X+90 and so on.
			this.items.get(i).location=new Rectangle(x, y, CSHelper.itemsBarItemSize, CSHelper.itemsBarItemSize);
			this.items.get(i).innerLocation=new Rectangle(x+CSHelper.itemsBarInnerMargin, y+CSHelper.itemsBarInnerMargin,
					CSHelper.itemsBarItemSize-CSHelper.itemsBarInnerMargin*2, CSHelper.itemsBarItemSize-CSHelper.itemsBarInnerMargin*2);

			// The selected slot grows by itemsBarSelectedExtraSize on each side and is raised by
			// itemsBarSelectedItemOffset. For example, extra 4 and offset 6 turn a 40px slot at
			// (100,200) into 48x48 at (96,190).
			this.items.get(i).locationSelected=new Rectangle(
					this.items.get(i).location.X-CSHelper.itemsBarSelectedExtraSize,
					this.items.get(i).location.Y-CSHelper.itemsBarSelectedExtraSize-CSHelper.itemsBarSelectedItemOffset,
					this.items.get(i).location.Width+CSHelper.itemsBarSelectedExtraSize*2,
					this.items.get(i).location.Height+CSHelper.itemsBarSelectedExtraSize*2);

			this.items.get(i).innerLocationSelected=new Rectangle(this.items.get(i).innerLocation.X-CSHelper.itemsBarSelectedExtraSize,
					this.items.get(i).innerLocation.Y-CSHelper.itemsBarSelectedExtraSize-CSHelper.itemsBarSelectedItemOffset,
					this.items.get(i).innerLocation.Width+CSHelper.itemsBarSelectedExtraSize*2,
					this.items.get(i).innerLocation.Height+CSHelper.itemsBarSelectedExtraSize*2);


			x+=CSHelper.itemsBarItemSize+CSHelper.itemsBarItemMarginX;
		}

		this.insideBarLocation=new Rectangle(CSHelper.itemsBarLocation);
		this.insideBarLocation.X+=4;
		this.insideBarLocation.Y+=4;
		this.insideBarLocation.Width-=8;
		this.insideBarLocation.Height-=8;
	}

	public void LoadContent(ContentManager content)
	{
		LoadContent(content, true);
	}
	
	/**
	 * items always holds at least 10 slots, so get(0) exists. Slot 0 is selected whether or not it
	 * has a projectile.
	 */
	public void LoadContent(ContentManager content, boolean selectFirstItem)
	{
		this.opacityBmp=content.getBmp(R.drawable.item_opacity_layer);
		this.lightOpacityBmp=content.getBmp(R.drawable.item_opacity_layer_light);
		this.buttonHolderBmp=content.getBmp(R.drawable.item_bg);
		this.buttonHolderSelBmp=content.getBmp(R.drawable.item_sel_bg);
		
		for (ItemsBarItem item:this.items)
		{
			// Empty slots have no projectile content to load.
			if (item.projectile!=null)
				item.projectile.LoadContentForBar(content);
		}
		//select the first item
		
		if(selectFirstItem){
			this.items.get(0).isSelected=true;
			this.selectedItem=items.get(0);
		}
	}

	/**
	 * Returns true whenever the cursor is over the bar, even if no tap hit a slot. It returns
	 * false only outside the bar.
	 */
	public boolean HandleInput(InputHelper input, GameTime gameTime)
	{
		boolean handled=true;

		//check if clicked on items bar
		if (CSHelper.itemsBarLocation.Contains((int)input.Cursor.X, (int)input.Cursor.Y))
		{
			if (input.Gestures!=null && input.Gestures.size()>0)
			{
				//select the item clicked by each tap

				for (GesturesManager.GestureAction gesture : input.Gestures)
				{
					switch (gesture.gestureType)
					{
						case Tap:
							// The hit test uses the tap's own position, not the cursor. It is
							// checked against the unselected location.
							Vector2 position=new Vector2(gesture.event1.getX(), gesture.event1.getY());

							//get selected item
							for (ItemsBarItem item : this.items)
							{
								// Empty slots cannot be chosen by tapping.
								if (item.projectile!=null)
								{
									if (item.Contains(position))
									{
										//clear the status of all items
										for (ItemsBarItem it : this.items)
											it.isSelected=false;
										//select new item, if projectile assigned
										item.isSelected=true;
										this.selectedItem=item;
										// The break leaves only the slot loop, so later gestures
										// are still handled. The last tap that hits a slot wins.
										break;
									}
								}
							}
							break;
						default:
							break;
					}
				}//for gestures
			}
		}
		else
		{
			handled=false;
		}

		return handled;
	}

	/**
	 * Unselected slots are drawn first so the enlarged selected slot overlaps its neighbours.
	 */
	public void Draw(JCanvas sb)
	{
		//first draw unselected items
		for (ItemsBarItem item : this.items)
		{
			if (!item.isSelected)
			{
				sb.Draw(this.buttonHolderBmp, item.location, null);

				//draw projectile
				if (item.projectile!=null)
				{
					sb.Draw(item.projectile.itemTexture, item.innerLocation, null);
				}

				//draw opacity
				sb.Draw(this.lightOpacityBmp, item.location, null);

				// The cooldown overlay covers the slot from the top. Its height shrinks as the
				// cooldown runs out.
				if (!item.CanFire())
				{
					sb.Draw(this.opacityBmp,
							new Rectangle(item.location.X, item.location.Y, item.location.Width, item.GetOpacityHeight()), null);
				}
			}
		}

		for (ItemsBarItem item : this.items)
		{
			if (item.isSelected)
			{
				//draw selected item

				sb.Draw(this.buttonHolderSelBmp, item.locationSelected, null);

				//draw projectile
				if (item.projectile!=null)
				{
					sb.Draw(item.projectile.itemTexture,item. innerLocationSelected, null);
				}

				if (!item.CanFire())
				{
					sb.Draw(opacityBmp, new Rectangle(item.locationSelected.X, item.locationSelected.Y, item.locationSelected.Width, item.GetOpacityHeight()), null);
				}
			}
		}
	}

	public void Update(GameTime gameTime)
	{
		for (ItemsBarItem item : this.items)
		{
			item.Update(gameTime);
		}
	}

	public void Pause()
	{
		for (ItemsBarItem item : this.items)
		{
			item.Pause();
		}
	}

	public void Resume()
	{
		for (ItemsBarItem item : this.items)
		{
			item.Resume();
		}
	}

	/**
	 * Puts the new projectile of this type into slot i, where i is its index in the available
	 * list. If slot i holds a different type, the later slots shift right by one with their
	 * cooldown and selection, and the last slot's content is dropped.
	 */
	public void UpdateLevel(ContentManager content, int projectileType)
	{
		//search for projectile type
		ArrayList<BaseProjectile> prjs=ProjectileHelper.GetAvailableProjectiles(parent, world);

		for (int i=0;i<prjs.size();i++)
		{
			if (projectileType==prjs.get(i).projectileType)
			{
				ItemsBarItem item=this.items.get(i);
				if (item.projectile!=null && item.projectile.projectileType!=projectileType)
				{
					//not the same type - move down one item
					for (int j=this.items.size()-2;j>=i;j--)
					{
						this.items.get(j+1).projectile=this.items.get(j).projectile;
						this.items.get(j+1).pausedTimeMs=this.items.get(j).pausedTimeMs;
						this.items.get(j+1).isSelected=this.items.get(j).isSelected;
						this.items.get(j+1).coolDownMs=this.items.get(j).coolDownMs;
						this.items.get(j+1).fullCoolDownMs=this.items.get(j).fullCoolDownMs;
						this.items.get(j+1).fireTimeMs=this.items.get(j).fireTimeMs;
						//the selection moves with its projectile
						if (this.selectedItem==this.items.get(j))
							this.selectedItem=this.items.get(j+1);
					}

					//delete projectile
					item.projectile=null;
					item.pausedTimeMs=0;
					item.isSelected=false;
					item.coolDownMs=0;
					item.fireTimeMs=0;
				}

				//if item.projectile is NULL or the same type as current, just upgrade the projectile
				item.projectile=prjs.get(i);
				item.projectile.LoadContentForBar(content);
				break;
			}
		}
	}

	/**
	 * Searches backward, wrapping from the first slot to the last, for the nearest slot with a
	 * projectile. If only the current slot qualifies, nothing changes.
	 */
	public void SelectPreviousItem()
	{
		int current=GetSelectedIndex();
		int next=current-1; //previous

		if (next<0)
			next=this.items.size()-1; //last in list

		int idx=-1;
		while (true)
		{
			if (this.items.get(next).projectile!=null)
			{
				//item found
				idx=next;
				break;
			}
			else
			{
				//previous item
				next--;
			}

			if (next<0)
				next=this.items.size()-1; //last in list

			// Ends the search once it is back at the current slot.
			if (next==current)
			{
				//max one round
				break;
			}
		}

		if (idx>=0 && idx!=current)
		{
			//select found item
			for (ItemsBarItem item : this.items)
				item.isSelected=false;

			this.items.get(idx).isSelected=true;
			this.selectedItem=this.items.get(idx);
		}
	}

	public void SelectNextItem()
	{
		int current=GetSelectedIndex();
		int next=current+1;

		if (next>=this.items.size())
			next=0; //first in list

		int idx=-1;
		while (true)
		{
			if (this.items.get(next).projectile!=null)
			{
				//item found
				idx=next;
				break;
			}
			else
			{
				//next item
				next++;
			}

			if (next>=this.items.size())
				next=0; //first in list

			if (next==current)
			{
				//max one round
				break;
			}
		}

		if (idx>=0 && idx!=current)
		{
			//select next item
			for (ItemsBarItem item : this.items)
				item.isSelected=false;

			this.items.get(idx).isSelected=true;
			this.selectedItem=this.items.get(idx);
		}
	}

	/**
	 * Returns -1 when no slot with a projectile is selected.
	 */
	private int GetSelectedIndex()
	{
		int result=-1;

		for (int i=0;i<this.items.size();i++)
		{
			if (this.items.get(i).projectile!=null && this.items.get(i).isSelected)
			{
				result=i;
				break;
			}
		}

		return result;
	}
}

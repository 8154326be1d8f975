/*
 * Holds a named list of level items and draws them in list order, with Name and Visible mapped as
 * XStream attributes; a hidden layer draws none of its items.
 */
package com.lanleria.castlesiegebase.gleedlink;

import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;

import org.jbox2d.common.Vector2;

/**
 * A collection of items.
 *
 */
public class Layer {
    @XStreamAsAttribute
    public String Name;
    @XStreamAsAttribute
    public boolean Visible;
    public ArrayList<Item> Items;
    public Vector2 ScrollSpeed;

    public Layer() {
        Items = new ArrayList<Item>();
        ScrollSpeed = Vector2.One;
        // A new layer starts visible, so Draw renders its items.
        Visible = true;
    }

    public void Draw(JCanvas sb) {
        if (Visible)
            for (Item item : Items) {
                item.Draw(sb);
            }
    }

    public void Draw(JCanvas sb, float offsetX) {
        if (Visible)
            for (Item item : Items) {
                // The base Item draw methods are empty, so only subclasses that override them
                // render anything.
                item.Draw(sb, offsetX);
            }
    }
}

package com.lanleria.castlesiegebase.gleedlink;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import org.jbox2d.common.Vector2;

/**
 * This class is used to inherit some base data that all items must have.
 * The ItemType and Name are used to identify the kind of item.
 *
 */
public class Item {
    // Item control, used by level manager
    @XStreamAsAttribute
    public int ItemType;
    /**
     * Fields marked XStreamAsAttribute are read and written as XML attributes instead of child
     * elements.
     */
    @XStreamAsAttribute
    public String Name;

    // Base data
    @XStreamAsAttribute
    public boolean Visible;

    /*
     * Additional data used by all items
     */
    public Vector2 Position;
    /**
     * Starts empty for items created in code.
     */
    public SerializableDictionary CustomProperties = new SerializableDictionary();

    /*
     * Base functions (virtual functions implemented by extending classes) in order to eliminate
     * the need of casting items to their specific classes when trying to call these
     * functions.
     */
    public void Load(ContentManager cm) {
    }

    /**
     * The default draws nothing, and subclasses override both Draw overloads to render.
     */
    public void Draw(JCanvas sb) {
    }

    public void Draw(JCanvas sb, float offsetX) {
    }
}

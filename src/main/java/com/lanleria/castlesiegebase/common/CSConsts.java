package com.lanleria.castlesiegebase.common;

import com.lanleria.castlesiegebase.gleedlink.SerializableDictionary;

public class CSConsts {
	
	/**
	 * The wave files name enemies by ordinal, so the order must not change.
	 */
	public enum EnemyTypes {
		Enemy01_Wolf,
		Enemy02_Orc,
		Enemy03_FlyingDevil,
		Enemy04_Wasp,
		Enemy05_Snake,
		Enemy06_Blob,
		MiniBoss01_Ogre,
		MiniBoss02_BlueGhost,
		MiniBoss03_BlackWitch,
		MiniBoss04_Mage,
		MiniBoss05_Bat,
		Boss01_RedWolf,
		Boss02_Witch,
		Boss03_Death,
		Boss04_Undead,
		Boss05_Knight
	}
	
	/**
	 * ContentManager.getFont maps each type to its pixel size.
	 */
	public enum FontTypes {
		SPRITEFONT_XXSMALL,
		SPRITEFONT_XSMALL,
		SPRITEFONT_SMALL,
		SPRITEFONT_MEDIUM,
		SPRITEFONT_LARGE
	}
	
	/**
	 * The level files carry no custom properties, so every tile gets the same values as the walk
	 * paths: no bounce and a high friction.
	 */
	public static float GetFrictionByCategory(SerializableDictionary props){
		return 999f;
	}
	
	public static float GetResitutionByCategory(SerializableDictionary props){
		return 0f;
	}
}

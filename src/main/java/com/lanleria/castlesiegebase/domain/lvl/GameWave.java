package com.lanleria.castlesiegebase.domain.lvl;

import com.lanleria.castlesiegebase.common.CSConsts.EnemyTypes;

import java.util.ArrayList;

/**
 * Story files fill every field except enemyLevel, which stays 0 unless wave mode sets it.
 */
public class GameWave {
	
	/***
	 * Время ожидания после начала предыдущей волны.
	 */
	public int respawnTimeMs;
	
	/***
	 * Время паузы до следующей волны.
	 */
	public int pauseToNextWaveTimeMs;
	
	/***
	 * Сколько дополнительного золота получаем после отбивания данной волны.
	 */
	public int bonusGold;
	
	
	/***
	 * Тип противников которые придут в эту волну.
	 */
	public ArrayList<EnemyTypes> enemyTypes = new ArrayList<EnemyTypes>();
	
	/***
	 * Уровень противника (1+ - с увеличением количества отбитых волн может возрастать).
	 */
	public int enemyLevel;
}

/*
 * Plain holder for total and elapsed time, in seconds as doubles and milliseconds as longs.
 */
package com.lanleria.castlesiegebase.compatib;

public class GameTime {
	public double totalSeconds;
	public double elapsedSeconds;
	
	public long totalMilliseconds;
	public long elapsedMilliseconds;
}

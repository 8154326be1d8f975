/*
 * Converts between physics-simulation units and on-screen display units with one global scale, 100
 * display units per simulation unit by default. Both ratios are static, so every caller shares
 * them. The overloads take scalars, coordinate pairs or vectors, and either return a result or
 * write into a Vector2 that the caller supplies.
 */
package com.lanleria.castlesiegebase.physics.screensystem;

import org.jbox2d.common.Vector2;

public class ConvertUnits {
	// some pixel to meter ratio to simulate
	private static float _displayUnitsToSimUnitsRatio = 100f;
	/**
	 * Holds the reciprocal of the display ratio and is used for display-to-simulation conversions;
	 * it is computed here from the initial value, so the two fields start out consistent.
	 */
	private static float _simUnitsToDisplayUnitsRatio = 1 / _displayUnitsToSimUnitsRatio;

	/**
	 * Sets both ratios together so they stay reciprocal; a zero argument makes the second one
	 * infinite in float arithmetic.
	 */
	public static void SetDisplayUnitToSimUnitRatio(float displayUnitsPerSimunit) {
		_displayUnitsToSimUnitsRatio = displayUnitsPerSimunit;
		_simUnitsToDisplayUnitsRatio = 1 / displayUnitsPerSimunit;
	}

	
	/**
	 * With the default ratio, 1.5 simulation units become 150 display units.
	 */
	public static float ToDisplayUnits(float simUnits) {
		return _displayUnitsToSimUnitsRatio * simUnits;
	}

	public static float ToDisplayUnits(int simUnits) {
		return (float) simUnits * _displayUnitsToSimUnitsRatio;
	}

	public static Vector2 ToDisplayUnits(Vector2 simUnits) {
		return simUnits.mul(_displayUnitsToSimUnitsRatio);
	}

	/**
	 * Copies the scaled components into displayUnits so the caller can reuse one instance.
	 */
	public static void ToDisplayUnits(Vector2 simUnits, Vector2 displayUnits) {
		Vector2 tmp = simUnits.mul(_displayUnitsToSimUnitsRatio);
		displayUnits.X = tmp.X;
		displayUnits.Y = tmp.Y;
	}

	public static Vector2 ToDisplayUnits(float x, float y) {
		return new Vector2(x, y).mulLocal(_displayUnitsToSimUnitsRatio);
	}

	public static void ToDisplayUnits(float simX, float simY, Vector2 displayUnits) {
		displayUnits.X = _displayUnitsToSimUnitsRatio * simX;
		displayUnits.Y = _displayUnitsToSimUnitsRatio * simY;
	}

	/**
	 * 250 display units times 0.01 give 2.5 simulation units.
	 */
	public static float ToSimUnits(float displayUnits) {
		return _simUnitsToDisplayUnitsRatio * displayUnits;
	}

	public static float ToSimUnits(double displayUnits) {
		return ((float) displayUnits) * _simUnitsToDisplayUnitsRatio;
	}

	public static float ToSimUnits(int displayUnits) {
		return ((float) displayUnits) * _simUnitsToDisplayUnitsRatio;
	}

	public static Vector2 ToSimUnits(Vector2 displayUnits) {
		return displayUnits.mul(_simUnitsToDisplayUnitsRatio);
	}

	public static void ToSimUnits(Vector2 displayUnits, Vector2 simUnits) {
		Vector2 tmp = displayUnits.mul(_simUnitsToDisplayUnitsRatio);
		simUnits.X = tmp.X;
		simUnits.Y = tmp.Y;
	}

	public static Vector2 ToSimUnits(float x, float y) {
		return new Vector2(x, y).mulLocal(_simUnitsToDisplayUnitsRatio);
	}

	public static Vector2 ToSimUnits(double x, double y) {
		return new Vector2((float) x, (float) y).mulLocal(_simUnitsToDisplayUnitsRatio);
	}

	public static void ToSimUnits(float displayX, float displayY, Vector2 simUnits) {
		simUnits.X = _simUnitsToDisplayUnitsRatio * displayX;
		simUnits.Y = _simUnitsToDisplayUnitsRatio * displayY;
	}
}

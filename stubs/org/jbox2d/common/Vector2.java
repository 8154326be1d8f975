// Stand-in for the modified JBox2D physics library (adapter over dyn4j): a 2D vector.
package org.jbox2d.common;

public class Vector2 {
	public static final Vector2 Zero = new Vector2(0, 0);
	public static final Vector2 One = new Vector2(1, 1);

	public float X;
	public float Y;

	public Vector2(){
	}

	public Vector2(float x, float y){
		this.X = x;
		this.Y = y;
	}

	public Vector2(Vector2 v){
		this(v.X, v.Y);
	}

	public Vector2 mul(float a){
		return new Vector2(X * a, Y * a);
	}

	public Vector2 mulLocal(float a){
		X *= a;
		Y *= a;
		return this;
	}

	public Vector2 add(Vector2 v){
		return new Vector2(X + v.X, Y + v.Y);
	}

	public Vector2 sub(Vector2 v){
		return new Vector2(X - v.X, Y - v.Y);
	}
}

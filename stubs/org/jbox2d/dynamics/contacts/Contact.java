// Stand-in for the modified JBox2D physics library (adapter over dyn4j): the contact type of the
// collision callback. The game only passes it along, so the adapter passes null.
package org.jbox2d.dynamics.contacts;

public class Contact {
	private Contact(){
	}
}

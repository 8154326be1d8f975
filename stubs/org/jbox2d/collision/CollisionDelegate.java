// Stand-in for the modified JBox2D physics library (adapter over dyn4j): the start-of-contact
// callback, called with its own fixture first.
package org.jbox2d.collision;

import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.contacts.Contact;

public interface CollisionDelegate {
	void onCollision(Fixture fixtureA, Fixture fixtureB, Contact contact);
}

// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class collision.ContactID: JBox2D's ContactID (ctor(), set(ContactID)).
package com.nordebex.client.physics2d.collision;

public class ContactID extends org.jbox2d.collision.ContactID {
}

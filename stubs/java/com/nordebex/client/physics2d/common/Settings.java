// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class common.Settings: JBox2D's constants (maxManifoldPoints) as JBox2D has them.
package com.nordebex.client.physics2d.common;

public class Settings extends org.jbox2d.common.Settings {
}

/*
 * Three-valued status with no fields or behaviour: INACTIVATED, SUCCESS or FAILED.
 */
package com.ixmeren.gamebox.game.support.hud;

public enum ActionOnItemState {

    INACTIVATED, SUCCESS, FAILED
}

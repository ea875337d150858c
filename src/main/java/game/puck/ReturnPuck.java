/*
 * Carries one puck's id, a hole point and a grid position as shorts, built either from raw values
 * or from a float vector plus a grid coordinate.
 */
package game.puck;

import app.ralsatra.Coordinate;
import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.math.Vector2;

public class ReturnPuck {

	public byte puckId;
	public short holeX, holeY;
	public short positionX, positionY;

	public ReturnPuck(byte puckId, short holeX, short holeY, short positionX, short positionY) {
		this.puckId = puckId;
		this.holeX = holeX;
		this.holeY = holeY;
		this.positionX = positionX;
		this.positionY = positionY;
	}

	public ReturnPuck(byte puckId, Vector2 position, Coordinate coordinate) {
		this.puckId = puckId;
		// The vector is rounded to the nearest integer and narrowed to short, so values past the
		// short range wrap; 12.5f becomes 13.
		holeX = (short) MathUtils.round(position.x);
		holeY = (short) MathUtils.round(position.y);
		positionX = coordinate.gridX;
		positionY = coordinate.gridY;
	}

	@Override
	public String toString() {
		return "ReturnPuck{" +
				"id=" + puckId +
				", holeX=" + holeX +
				", holeY=" + holeY +
				", positionX=" + positionX +
				", positionY=" + positionY +
				'}';
	}
}

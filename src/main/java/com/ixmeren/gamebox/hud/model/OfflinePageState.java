/*
 * Holds navigation state for the offline pages: which widget to open next, which widget was shown
 * last, the chosen game configuration and a float scroll value for the game list. Both widget
 * fields start at UNKNOWN and the configuration starts at null. Three of the setters return this
 * so calls can be chained; setListGameScrollY returns nothing, so it must come last in a chain.
 */
package com.ixmeren.gamebox.hud.model;

import app.config.GameConfiguration;

public class OfflinePageState {

	private GameConfiguration gameConfiguration;
	private Widget widgetToGo = Widget.UNKNOWN;
	private Widget lastWidget = Widget.UNKNOWN;
	private float listGameScrollY;

	public GameConfiguration getGameConfiguration() {
		return gameConfiguration;
	}

	public Widget getLastWidget() {
		return lastWidget;
	}

	public float getListGameScrollY() {
		return listGameScrollY;
	}

	public Widget getWidgetToGo() {
		return widgetToGo;
	}

	public OfflinePageState setGameConfiguration(final GameConfiguration gameConfiguration) {
		this.gameConfiguration = gameConfiguration;
		return this;
	}

	public OfflinePageState setLastWidget(final Widget lastWidget) {
		this.lastWidget = lastWidget;
		return this;
	}

	public void setListGameScrollY(final float listGameScrollY) {
		this.listGameScrollY = listGameScrollY;
	}

	public OfflinePageState setWidgetToGo(final Widget widgetToGo) {
		this.widgetToGo = widgetToGo;
		return this;
	}

	@Override
	public String toString() {
		return "OfflinePageState{" + "widgetToGo=" + widgetToGo + ", lastWidget=" + lastWidget + ", gameConfiguration=" + gameConfiguration + ", listGameScrollY=" + listGameScrollY + '}';
	}

	public enum Widget {

		UNKNOWN, GAME_LIST, MENU_DUAL, MENU_SINGLE, TUTORIAL
	}
}

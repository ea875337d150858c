/*
 * Lays out HomeTab actors in a row and keeps only one of them active. Each tab's toggle callback
 * calls onTabSelected. That method ignores re-selection and any toggle while a tab is still
 * switching, reports SWITCHING, sets every other tab to INACTIVE and the chosen one to ACTIVE.
 * Once the chosen tab reports its new state, selected becomes its type and the listener is
 * notified a second time.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.view.element.HomeTab;

import functional.Callback;

import java.util.HashMap;
import java.util.Map;

public class HomeTabBar extends Group {

    /**
     * Keyed by tab type. If two tabs share a type the later one replaces the earlier in the map,
     * though both remain on screen.
     */
    private final Map<HomeTabType, HomeTab> tabs;
    /**
     * null until the first selection, then SWITCHING during a change and the tab's type once the
     * change completes.
     */
    private HomeTabType selected;
    private Callback<HomeTabType> onSelectionChanged;

    public HomeTabBar(HomeTab... actions) {
        // Each tab takes a 301-pixel slot, so three tabs give a width of 903.
        setSize((actions.length * 301), 164f);
        tabs = new HashMap<>(HomeTabType.values().length);
        for (int i = 0; i < actions.length; i++) {
            final int finalId = i;
            tabs.put(actions[i].getType(), actions[i]);
            actions[i].setPosition(i * 301, 0f);
            // The Boolean argument is ignored, and every toggle is treated as a request to select
            // that tab.
            actions[i].setOnToggle(new Callback<Boolean>() {
                @Override
                public void accept(Boolean selected) {
                    onTabSelected(actions[finalId]);
                }
            });
            addActor(actions[i]);
        }
    }

    private void onTabSelected(final HomeTab selectedTab) {
        if (selected == selectedTab.getType()) {
            return;
        }
        if (!isIdle()) {
            return;
        }
        // Listeners hear SWITCHING first, then the final type from the ACTIVE callback further
        // down.
        selected = HomeTabType.SWITCHING;
        if (onSelectionChanged != null) {
            onSelectionChanged.accept(selected);
        }
        // The empty callbacks mean deactivation completion is not tracked, and only the chosen
        // tab's completion ends the switch.
        for (Map.Entry<HomeTabType, HomeTab> item : tabs.entrySet()) {
            if (item.getKey() != selectedTab.getType()) {
                item.getValue().setState(HomeTab.State.INACTIVE,
                        new Callback<HomeTab.State>() {
                            @Override
                            public void accept(HomeTab.State state) {
                            }
                        });
            }
        }
        selectedTab.setState(
                HomeTab.State.ACTIVE,
                new Callback<HomeTab.State>() {
                    @Override
                    public void accept(HomeTab.State state) {
                        selected = selectedTab.getType();
                        if (onSelectionChanged != null) {
                            onSelectionChanged.accept(selected);
                        }
                    }
                }
        );
    }

    /**
     * A switch is refused while any tab, not just the selected one, is in the SWITCHING state.
     */
    private boolean isIdle() {
        for (HomeTab tab : tabs.values()) {
            if (tab.getState() == HomeTab.State.SWITCHING) {
                return false;
            }
        }
        return true;
    }

    public void setOnSelectionChanged(Callback<HomeTabType> onSelectionChanged) {
        this.onSelectionChanged = onSelectionChanged;
    }

    /**
     * The type must belong to a tab passed to the constructor. The actual selection is left to the
     * tab's own select().
     */
    public void selectTab(HomeTabType type) {
        HomeTab selected = tabs.get(type);
        selected.select();
    }

    // Alignment-based positioning is not supported for this actor.
    @Override
    public void setPosition(float x, float y, int draw) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public HomeTabType getSelectedTab() {
        return selected;
    }
}

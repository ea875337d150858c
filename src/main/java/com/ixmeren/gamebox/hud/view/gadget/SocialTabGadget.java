/*
 * Builds a 950 by 150 rounded bar holding one TabButton per TabType, laid out left to right with
 * equal widths. A click on a tab plays a sound and calls that button's onClick, which deactivates
 * every button and then activates the clicked one. activate calls its callback at once with the
 * tab's type, and the bar reports that type to onTabSelected only when it differs from
 * selectedTab. setFirstTabListener instead activates the first tab and reports it to its own
 * listener. Every button starts deactivated, so no tab is highlighted until a click or
 * setFirstTabListener.
 */
package com.ixmeren.gamebox.hud.view.gadget;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import app.game.config.Colors;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.resource.TextureAssets;

import java.util.ArrayList;
import java.util.List;

import functional.Callback;





public class SocialTabGadget extends Group {
    /**
     * Parsed once from a hex string and used to tint the bar's rounded background.
     */
    private static final Color backgroundColor = Color.valueOf("#f3f4f8");
    private final List<TabButton> tabButtons;
    private Callback<TabType> onTabSelected;
    /**
     * Last reported type; null until the first report, so the first click on any tab is reported.
     */
    private TabType selectedTab;


    /**
     * Reads getWidth, so it must run after setSize. It leaves 20 padding at each side and 10
     * between tabs: with 4 types, (950 - 40 - 30) / 4 = 220.
     */
    private float computeTabWidth() {
        final int maxWidthItem = TabType.values().length;
        return (getWidth() - 40 - (maxWidthItem - 1) * 10) / maxWidthItem;
    }

    public SocialTabGadget() {
        setSize(950f, 150f);
        setOrigin(Align.center);

        // 50-unit borders on each side let the rounded region stretch to 950 by 150 while its
        // corners keep their size.
        NinePatch blackPanelPatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("white_round"), 50, 50, 50, 50);
        Image backgroundImage = new Image(blackPanelPatch);
        backgroundImage.setTouchable(Touchable.disabled);
        backgroundImage.setSize(getWidth(), getHeight());
        backgroundImage.setColor(backgroundColor);
        addActor(backgroundImage);

        final float tabWidth = computeTabWidth();
        // Tabs are 30 shorter than the bar; centered vertically at 75 they span 15 to 135, leaving
        // 15 above and below.
        final float tabHeight = getHeight() - 30f;

        tabButtons = new ArrayList<>(TabType.values().length);
        for (int i = 0; i < TabType.values().length; ++i) {
            TabButton button = new TabButton(TabType.values()[i], tabWidth, tabHeight);
            tabButtons.add(button);
            addActor(button);
            // With left-center alignment, tab i starts at 20 + i * 230; the last, i = 3, starts at
            // 710 and ends at 930, leaving 20 on the right.
            button.setPosition(20 + i * (tabWidth + 10f), getHeight() / 2, Align.left);
        }

        // Each handler deactivates every button, then activates its own; activate runs its
        // callback right away with that button's type.
        for (final TabButton tabButton : tabButtons) {
            tabButton.setOnClick(new Callback<TabType>() {
                @Override
                public void accept(final TabType type) {

                    deselectAll(tabButtons);
                    tabButton.activate(new Callback<TabType>() {
                        @Override
                        public void accept(TabType selectedTabType) {
                            // Clicking the tab already reported redraws it but reports nothing;
                            // while onTabSelected is null, nothing is reported and selectedTab
                            // stays unchanged.
                            if (onTabSelected != null && selectedTab != selectedTabType) {
                                onTabSelected.accept(selectedTabType);
                                selectedTab = selectedTabType;
                            }
                        }
                    });
                }
            });
        }
    }

    private void deselectAll(List<TabButton> tabButtons) {
        for (TabButton tabButton : tabButtons) {
            tabButton.deactivate();
        }
    }

    /**
     * Activates the first tab without deactivating the others and reports its type to the given
     * listener, not onTabSelected. selectedTab is set only when listener is not null, and a later
     * click on that same tab is then not reported.
     */
    public void setFirstTabListener(final Callback<TabType> listener) {
        final TabButton tabButton = tabButtons.get(0);
        tabButton.activate(new Callback<TabType>() {
            @Override
            public void accept(TabType selectedTabType) {
                if (listener != null ) {
                    listener.accept(selectedTabType);
                    selectedTab = selectedTabType;
                }
            }
        });
    }

    public void setOnTabSelected(Callback<TabType> onTabSelected) {
        this.onTabSelected = onTabSelected;
    }

    /**
     * Declaration order fixes the tabs' left-to-right order and the count fixes their width; each
     * constant names its active and inactive atlas regions.
     */
    public enum TabType {
        MATCHES("ic_tab_replay_1", "ic_tab_replay_2"),
        FRIENDS("ic_tab_friend_1", "ic_tab_friend_2"),
        ONLINE_PLAYERS("ic_tab_online_1", "ic_tab_online_2"),
        LEADERBOARD("ic_tab_rank_1", "ic_tab_rank_2");

        private final String activateIcon;
        private final String deactivatedIcon;


        public String getActivateIcon() {
            return activateIcon;
        }

        public String getDeactivatedIcon() {
            return deactivatedIcon;
        }

        TabType(String activateIcon, String deactivatedIcon) {
            this.activateIcon = activateIcon;
            this.deactivatedIcon = deactivatedIcon;
        }

        @Override
        public String toString() {
            return "TabType{" +
                    "activateIcon='" + activateIcon + '\'' +
                    ", deactivatedIcon='" + deactivatedIcon + '\'' +
                    '}';
        }
    }

    /**
     * A tab with a white rounded background and two centered icons: active shows the background
     * and active icon, inactive shows only the inactive icon.
     */
    public static class TabButton extends Group {
        private final TabType tabType;
        private final Image background;
        private final Image activeIcon;
        private final Image inactiveIcon;
        private Callback<TabType> onClick;

        /**
         * Shows the active look, then calls the callback at once with this tab's type; the
         * callback must not be null.
         */
        public void activate(Callback<TabType> callback) {
            background.setVisible(true);
            activeIcon.setVisible(true);
            inactiveIcon.setVisible(false);

            callback.accept(tabType);
        }

        public void setOnClick(Callback<TabType> onClick) {
            this.onClick = onClick;
        }

        public void deactivate() {
            background.setVisible(false);
            activeIcon.setVisible(false);
            inactiveIcon.setVisible(true);
        }

        public TabButton(final TabType type, float width, float height) {
            tabType = type;
            setSize(width, height);

            NinePatch blackPanelPatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("white_round"), 50, 50, 50, 50);
            background = new Image(blackPanelPatch);
            background.setTouchable(Touchable.disabled);
            background.setSize(getWidth(), getHeight());
            background.setColor(Color.WHITE);
            addActor(background);

            activeIcon = new Image(AtlasAssets.drawableAtlas.findRegion(type.getActivateIcon()));
            // Centered origins make the 1.05 press scale grow each icon about its middle.
            activeIcon.setOrigin(Align.center);
            activeIcon.setTouchable(Touchable.disabled);
            activeIcon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(activeIcon);


            inactiveIcon = new Image(AtlasAssets.drawableAtlas.findRegion(type.getDeactivatedIcon()));
            inactiveIcon.setOrigin(Align.center);
            inactiveIcon.setTouchable(Touchable.disabled);

            inactiveIcon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(inactiveIcon);

            Actor clickArea = new Button(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(TextureAssets.whiteTexture));
            clickArea.setSize(getWidth(), getHeight());
            clickArea.setColor(Colors.transparentWhite);
            addActor(clickArea);

            // Both icons scale to 1.05 on touch down and back to 1 on touch up, so the press shows
            // on whichever icon is visible.
            clickArea.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    activeIcon.setScale(1.05f);
                    inactiveIcon.setScale(1.05f);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    activeIcon.setScale(1.0f);
                    inactiveIcon.setScale(1.0f);
                    super.touchUp(event, x, y, pointer, button);
                }
            });

            // Runs once a click on the Button completes; the sound and onClick run only when
            // onClick is set.
            clickArea.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (onClick != null) {
                        AudioPlayer.playMusic(SoundAssets.buttonClicked);
                        onClick.accept(type);
                    }
                }
            });
            // Starts inactive, so a new bar shows no highlighted tab.
            deactivate();
        }
    }
}

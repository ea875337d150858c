package testutil;

import app.hud.GameSlot;
import app.hud.LevelTargetPanel;
import app.hud.ScorePanel2;
import app.hud.offlinepages.StoryPage;
import app.hud2.HomeButton;
import app.hud2.SinglePlayButton;
import app.hud2.YesButton;
import app.page.BaseScreen;
import app.popup.SingleEndMatchPopup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

import game.node.GameNode;
import game.screen.MatchScreen;
import game.screen.TermsPolicyPage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

/**
 * A one-player game (and the way into a two-player one) as the user plays it: from the offline list through the game's menu into the
 * match, input through the game's input processor, the end-of-match popup, home, and the
 * "SingleGames" preferences file the next start reads.
 */
public final class SinglePlay {

    private SinglePlay() {
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app (a first run: no saved games), accepts the terms if asked, waits for the list. */
    public static void startAtTheList() {
        GameHost.start();
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof TermsPolicyPage
                || GameHost.find(StoryPage.class) != null, 180_000);
        if (GameHost.onGl(() -> GameHost.currentScreen() instanceof TermsPolicyPage)) {
            clickWhenShown(YesButton.class);
        }
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null, 30_000);
    }

    /** Clicks the first visible actor of the type once it shows, after its entry animation. */
    public static void clickWhenShown(Class<? extends Actor> type) {
        GameHost.awaitOnGl(() -> GameHost.find(type) != null, 30_000);
        pause(1_500);
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(type));
            return null;
        });
    }

    /** Scrolls the offline list to the game's slot and taps it; waits for the game's menu. */
    public static void openMenu(short id) {
        GameHost.awaitOnGl(() -> GameHost.find(GameSlot.class, s -> s.getGame().id == id) != null, 30_000);
        pause(1_500);
        GameHost.onGl(() -> {
            GameSlot slot = GameHost.find(GameSlot.class, s -> s.getGame().id == id);
            ScrollPane pane = (ScrollPane) ancestor(slot, ScrollPane.class);
            Vector2 at = slot.localToAscendantCoordinates(pane.getActor(), new Vector2());
            pane.scrollTo(at.x, at.y, slot.getWidth(), slot.getHeight(), true, true);
            pane.updateVisualScroll();
            return null;
        });
        pause(500);
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(GameSlot.class, s -> s.getGame().id == id));
            return null;
        });
        GameHost.awaitOnGl(() -> GameHost.find(BaseScreen.class) != null, 30_000);
    }

    /** From the list: the game's menu, its play button, and the game's node once it runs. */
    public static <T extends GameNode> T play(short id, Class<T> node) {
        return play(id, SinglePlayButton.class, node);
    }

    /** The same with the menu's button of that type (a two-player game's: two players, or against the bot). */
    public static <T extends GameNode> T play(short id, Class<? extends Actor> button, Class<T> node) {
        openMenu(id);
        clickWhenShown(button);
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof MatchScreen && GameHost.find(node) != null, 30_000);
        // The match screen slides in for 0.3 s.
        pause(1_000);
        return GameHost.onGl(() -> GameHost.find(node));
    }

    private static Group ancestor(Actor actor, Class<? extends Group> type) {
        Group parent = actor.getParent();
        while (!type.isInstance(parent)) {
            parent = parent.getParent();
        }
        return parent;
    }

    /** Taps a point of the game's stage as a finger does: down, then up at the same place. */
    public static void tap(Stage stage, float x, float y) {
        Vector2 point = stage.stageToScreenCoordinates(new Vector2(x, y));
        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
    }

    /**
     * Taps a point of the actor's own area (a game node's: 1080 by 1920) with that finger through
     * the game's input processor (call on the game thread).
     */
    public static void tap(Actor actor, int pointer, float x, float y) {
        Vector2 point = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, pointer, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, pointer, 0);
    }

    /** Presses at one point of the stage, drags to another and lifts the finger there. */
    public static void drag(Stage stage, float fromX, float fromY, float toX, float toY) {
        Vector2 from = stage.stageToScreenCoordinates(new Vector2(fromX, fromY));
        Vector2 to = stage.stageToScreenCoordinates(new Vector2(toX, toY));
        Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, 0);
        Gdx.input.getInputProcessor().touchDragged((int) to.x, (int) to.y, 0);
        Gdx.input.getInputProcessor().touchUp((int) to.x, (int) to.y, 0, 0);
    }

    /**
     * Presses at one point of the stage (stage coordinates) and drags to another; once the game has
     * taken the aim, lifts the finger there and waits until the game has taken the shot.
     */
    public static void pullAndLetGo(Stage stage, Vector2 from, Vector2 to, Callable<Boolean> aimed,
            Callable<Boolean> shot) {
        GameHost.onGl(() -> {
            Vector2 down = stage.stageToScreenCoordinates(from.cpy());
            Vector2 pull = stage.stageToScreenCoordinates(to.cpy());
            Gdx.input.getInputProcessor().touchDown((int) down.x, (int) down.y, 0, 0);
            Gdx.input.getInputProcessor().touchDragged((int) pull.x, (int) pull.y, 0);
            return null;
        });
        GameHost.awaitOnGl(aimed, 30_000);
        GameHost.onGl(() -> {
            Vector2 pull = stage.stageToScreenCoordinates(to.cpy());
            Gdx.input.getInputProcessor().touchUp((int) pull.x, (int) pull.y, 0, 0);
            return null;
        });
        GameHost.awaitOnGl(shot, 30_000);
    }

    /** Waits for the end-of-match popup and returns the texts it shows. */
    public static List<String> awaitEndOfMatch(long timeoutMs) {
        GameHost.awaitOnGl(() -> GameHost.find(SingleEndMatchPopup.class) != null, timeoutMs);
        pause(1_000);
        return GameHost.onGl(() -> texts(GameHost.find(SingleEndMatchPopup.class)));
    }

    /** The popup's home button leads back to the offline list. */
    public static void home() {
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(HomeButton.class, b -> ancestorOrNull(b, SingleEndMatchPopup.class) != null));
            return null;
        });
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null
                && GameHost.find(SingleEndMatchPopup.class) == null, 30_000);
    }

    /**
     * Makes the move on the game thread, then again after every pause, until a two-player match's
     * end-of-match popup shows; the check and the move share one pass of the game loop, so no move
     * lands on the popup.
     */
    public static void playUntilTheEnd(Runnable move, long pauseMs, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (GameHost.onGl(() -> {
            if (GameHost.find(PopupDorriTorEndMatch.class) != null) {
                return false;
            }
            move.run();
            return true;
        })) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no end-of-match popup");
            }
            pause(pauseMs);
        }
    }

    /** The two-player end-of-match popup's home button leads back to the offline list, the popup gone. */
    public static void homeFromTheEnd() {
        GameHost.awaitOnGl(() -> GameHost.find(HomeButton.class,
                b -> ancestorOrNull(b, PopupDorriTorEndMatch.class) != null) != null, 30_000);
        // The popup slides in; the tap waits too until the app takes taps again.
        pause(1_500);
        GameHost.tap(GameHost.onGl(() -> GameHost.find(HomeButton.class,
                b -> ancestorOrNull(b, PopupDorriTorEndMatch.class) != null)));
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null, 30_000);
        if (GameHost.onGl(() -> GameHost.find(PopupDorriTorEndMatch.class)) != null) {
            throw new AssertionError("the end-of-match popup is still shown on the list");
        }
    }

    private static Group ancestorOrNull(Actor actor, Class<? extends Group> type) {
        Group parent = actor.getParent();
        while (parent != null && !type.isInstance(parent)) {
            parent = parent.getParent();
        }
        return parent;
    }

    /** The header texts of the match's HUD (call on the game thread). */
    public static List<String> header() {
        return texts(GameHost.find(LevelTargetPanel.class));
    }

    /** The scores a two-player match's HUD shows, blue's then red's (call on the game thread). */
    public static List<String> scores() {
        List<String> redThenBlue = texts(GameHost.find(ScorePanel2.class));
        return List.of(redThenBlue.get(1), redThenBlue.get(0));
    }

    /** The value of a quick-math question as the players read it, "x" before "+" and "-". */
    public static int quickMath(String question) {
        String[] tokens = question.split(" ");
        int total = 0;
        int term = Integer.parseInt(tokens[0]);
        int sign = 1;
        for (int i = 1; i < tokens.length; i += 2) {
            int value = Integer.parseInt(tokens[i + 1]);
            if (tokens[i].equals("x")) {
                term *= value;
            } else {
                total += sign * term;
                sign = tokens[i].equals("+") ? 1 : -1;
                term = value;
            }
        }
        return total + sign * term;
    }

    /** The texts of every label under the group, without colour markup. */
    public static List<String> texts(Group group) {
        List<String> texts = new ArrayList<>();
        for (Actor child : group.getChildren()) {
            if (child instanceof Label) {
                texts.add(((Label) child).getText().toString().replaceAll("\\[#?[0-9a-zA-Z]*\\]", ""));
            } else if (child instanceof Group) {
                texts.addAll(texts((Group) child));
            }
        }
        return texts;
    }

    /** A value of the "SingleGames" preferences as the file on disk holds it for the next start. */
    public static String saved(String game, String key) {
        Properties values = new Properties();
        File file = new File(System.getProperty("user.home"), System.getProperty("gamebox.prefs") + "SingleGames");
        try (InputStream in = new FileInputStream(file)) {
            values.loadFromXML(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values.getProperty(game + "_" + key);
    }
}

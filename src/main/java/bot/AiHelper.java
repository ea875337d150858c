package bot;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.ixmeren.gamebox.game.dual.memory.logic.GameLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.DebugFlags;
import card.CardActor;
import shooting.PlayersScore;

/**
 * Computer opponent of the two-player memory game. It plays turn 1 through the match's pickCard and
 * continuePick, and remembers the faces it sees turned up: a remembered pair is picked at once,
 * otherwise a card it has not seen. It remembers a face with chance 0.7, or 0.4 while it leads.
 * step must be called every frame, because it drives the picks and watches the cards.
 */
public class AiHelper {

    private final GameLogic match;
    private final TweenManager tweenManager;
    // card position -> face index, for the faces the bot has seen
    private final Map<Integer, Byte> seen;
    // card positions already judged while they stay face up
    private final Set<Integer> judged;
    private List<CardActor> cards;
    private PlayersScore score;
    private boolean active;

    public AiHelper(GameLogic match) {
        this.match = match;
        this.tweenManager = new TweenManager();
        this.seen = new HashMap<>();
        this.judged = new HashSet<>();
        this.cards = new ArrayList<>();
    }

    private boolean isPickable(int position) {
        CardActor card = cards.get(position);
        return !card.isShown() && !card.isFlipped();
    }

    /**
     * Looks at every card turned up and not yet taken; taken cards are forgotten.
     */
    private void watchCards() {
        float chance = score != null && score.player1 > score.player2 ? 0.4f : 0.7f;
        for (int i = 0; i < cards.size(); i++) {
            CardActor card = cards.get(i);
            if (card.isShown()) {
                seen.remove(i);
            } else if (!card.isFlipped()) {
                judged.remove(i);
            } else if (judged.add(i) && !seen.containsKey(i) && MathUtils.random() < chance) {
                seen.put(i, card.getCardIndex());
            }
        }
    }

    /**
     * Returns a pickable card whose remembered face equals face, other than exclude, or -1.
     */
    private int findRemembered(byte face, int exclude) {
        for (Map.Entry<Integer, Byte> entry : seen.entrySet()) {
            int position = entry.getKey();
            if (position != exclude && entry.getValue() == face && isPickable(position)) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Returns a random pickable card other than exclude, preferring cards never seen, or -1 when
     * none is left.
     */
    private int findUnknown(int exclude) {
        List<Integer> unseen = new ArrayList<>();
        List<Integer> others = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            if (i == exclude || !isPickable(i)) {
                continue;
            }
            if (seen.containsKey(i)) {
                others.add(i);
            } else {
                unseen.add(i);
            }
        }
        List<Integer> from = unseen.isEmpty() ? others : unseen;
        if (from.isEmpty()) {
            return -1;
        }
        return from.get(MathUtils.random(from.size() - 1));
    }

    /**
     * Picks a remembered pair when one is known, otherwise any card, then the second card after
     * 0.8 seconds.
     */
    private void pickFirst() {
        int first = -1;
        int second = -1;
        for (Map.Entry<Integer, Byte> entry : seen.entrySet()) {
            int position = entry.getKey();
            if (!isPickable(position)) {
                continue;
            }
            int other = findRemembered(entry.getValue(), position);
            if (other != -1) {
                first = position;
                second = other;
                break;
            }
        }
        if (first == -1) {
            first = findUnknown(-1);
        }
        if (first == -1) {
            return;
        }
        match.pickCard(first);
        final int firstCard = first;
        final int pairCard = second;
        tweenManager.killAll();
        Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                pickSecond(firstCard, pairCard);
            }
        }).delay(0.8f).start(tweenManager);
    }

    private void pickSecond(int first, int pairCard) {
        int second = pairCard;
        if (second == -1 || !isPickable(second)) {
            // The first card is face up by now, so its face is known.
            second = findRemembered(cards.get(first).getCardIndex(), first);
        }
        if (second == -1) {
            second = findUnknown(first);
        }
        if (second == -1) {
            return;
        }
        match.continuePick(second);
    }

    /**
     * Keeps the match's cards and score; what was seen before is forgotten.
     */
    public void prepare(List<CardActor> cards, PlayersScore score) {
        this.cards = cards;
        this.score = score;
        seen.clear();
        judged.clear();
    }

    /**
     * Forgets every face seen and any pending pick. A non-null score replaces the one the bot
     * reads.
     */
    public void reset(PlayersScore score) {
        tweenManager.killAll();
        seen.clear();
        judged.clear();
        if (score != null) {
            this.score = score;
        }
    }

    public void start() {
        active = true;

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", "Bot started");
        }
    }

    /**
     * The bot plays only turn 1; on it, the first pick comes 1 to 1.5 seconds after the turn
     * change.
     */
    public void onTurnChanged(byte turn) {
        tweenManager.killAll();
        if (!active || turn != 1) {
            return;
        }
        Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                pickFirst();
            }
        }).delay(MathUtils.random(1f, 1.5f)).start(tweenManager);
    }

    public void step(float delta) {
        if (!active) {
            return;
        }
        watchCards();
        tweenManager.update(delta);
    }

    public void pause() {
        active = false;
        tweenManager.killAll();

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", "Bot removed on disposed done");
        }
    }

    public void finish(byte winner) {
        active = false;
        tweenManager.killAll();

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", "Bot removed end match done");
        }
    }
}

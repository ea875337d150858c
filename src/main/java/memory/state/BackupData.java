/*
 * Pairs a list of card states with both players' scores as one memory-game snapshot; both are kept
 * as the references passed in, without copying.
 */
package memory.state;

import card.CardData;
import shooting.PlayersScore;

import java.util.List;

class BackupData {
    private final List<CardData> cards;
    private final PlayersScore scores;

    public BackupData(List<CardData> cards, PlayersScore scores) {
        this.cards = cards;
        this.scores = scores;
    }

    public List<CardData> getCards() {
        return cards;
    }

    public PlayersScore getScores() {
        return scores;
    }

    @Override
    public String toString() {
        return "BackupData{" +
                "cardsData=" + cards +
                ", playersScore=" + scores +
                '}';
    }
}

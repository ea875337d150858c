/*
 * Plain value holder for a card's type, owning player and shown flag. equals and hashCode use all
 * three fields, so equal instances hash alike and work as map keys or set entries.
 */
package card;

import java.util.Objects;

public class CardData {

    public byte type;
    public byte player;
    public boolean shown;

    public CardData(byte type, byte player, boolean shown) {
        this.type = type;
        this.player = player;
        this.shown = shown;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardData)) {
            return false;
        }
        CardData other = (CardData)o;

        return (type == other.type) &&
                (player == other.player) &&
                (shown == other.shown);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(new Object[] {Byte.valueOf(type), Byte.valueOf(player), Boolean.valueOf(shown)});
    }

    @Override
    public String toString() {
        return "CardData{type=" + type + ", player=" + player + ", shown=" + shown + "}";
    }
}

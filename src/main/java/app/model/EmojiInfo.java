/*
 * Pairs a position with an emoji code, both single bytes, in public fields that stay mutable after
 * construction.
 */
package app.model;

public class EmojiInfo {
    public byte position;
    public byte emoji;

    public EmojiInfo(byte position, byte emoji) {
        this.position = position;
        this.emoji = emoji;
    }

    @Override
    public String toString() {
        return "EmojiInfo{" +
                "position=" + position +
                ", emoji=" + emoji +
                '}';
    }
}

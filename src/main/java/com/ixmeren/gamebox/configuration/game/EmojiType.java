package com.ixmeren.gamebox.configuration.game;

/**
 * In-game emojis. The code is the byte sent to the server (command 3002) and shown again by
 * GameBubbleEmojiGadget; codes run 1 to 6 in declaration order, which is also the bottom-up order
 * of the buttons in EmojiPanel. The region name is looked up in the main atlas.
 */
public enum EmojiType {

    SMILE((byte) 1, "ic_emoji_smile"),
    LAUGH((byte) 2, "ic_emoji_laugh"),
    LOVE((byte) 3, "ic_emoji_love"),
    SURPRISE((byte) 4, "ic_emoji_surprise"),
    CRY((byte) 5, "ic_emoji_cry"),
    ANGRY((byte) 6, "ic_emoji_angry");

    private final byte code;
    private final String regionName;

    EmojiType(byte code, String regionName) {
        this.code = code;
        this.regionName = regionName;
    }

    public byte getCode() {
        return code;
    }

    public String getRegionName() {
        return regionName;
    }
}

/*
 * Holds a kind, TEXT or IMAGE, and a content string, both set once in the constructor; toString
 * prints both and quotes the content.
 */
package com.ixmeren.gamebox.hud.view.element;

public class TutorialData {
    private final Type type;
    private final String content;

    public String getContent() {
        return content;
    }

    public Type getType() {
        return type;
    }

    public TutorialData(Type type, String content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public String toString() {
        return "TutorialData{" +
                "type=" + type +
                ", content='" + content + '\'' +
                '}';
    }

    public enum Type {
        TEXT, IMAGE
    }
}

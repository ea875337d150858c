/*
 * Carries one chat message over the websocket layer as a JSON object whose fields map to the short
 * keys m, n, c, t, e1, e2 and e3. There are three ways to build one. Jackson uses the no-argument
 * constructor and fills the annotated fields. Callers can also pass all seven values to the public
 * constructor, or chain with-methods on ChatMessageBuilder and call build, which copies the
 * builder's values through the setters. Any field never given stays null, or 0 for type.
 */
package com.ixmeren.gamebox.network.ws.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Null strings are left out of the serialized JSON, but type is a primitive byte and so is always
 * written, as 0 when it was never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChatMessage {
    
    @JsonProperty("m")
    private String sourceEmail;
    
    @JsonProperty("n")
    private String sourceName;

    @JsonProperty("c")
    private String content;

    @JsonProperty("t")
    private byte type;

    @JsonProperty("e1")
    private String extra1;

    @JsonProperty("e2")
    private String extra2;

    @JsonProperty("e3")
    private String extra3;

    /**
     * Each call returns a fresh builder, so no builder state is shared between messages built from
     * separate calls.
     */
    public static ChatMessageBuilder builder() {
        return new ChatMessageBuilder();
    }

    /**
     * Reached only through ChatMessageBuilder.build; any field the builder never set arrives here
     * as null, and type as 0.
     */
    private ChatMessage(ChatMessageBuilder builder) {
        setSourceEmail(builder.sourceEmail);
        setSourceName(builder.sourceName);
        setContent(builder.content);
        setType(builder.type);
        setExtra1(builder.extra1);
        setExtra2(builder.extra2);
        setExtra3(builder.extra3);
    }

    public ChatMessage(String sourceEmail, String sourceName, String content, byte type,
                       String extra1, String extra2, String extra3) {
        this.sourceEmail = sourceEmail;
        this.sourceName = sourceName;
        this.content = content;
        this.type = type;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    /**
     * Needed by Jackson, which creates the object empty and then fills the fields from the
     * matching JSON keys.
     */
    public ChatMessage() {
    }

    public String getContent() {
        return content;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public String getSourceEmail() {
        return sourceEmail;
    }

    public String getSourceName() {
        return sourceName;
    }

    public byte getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public void setSourceEmail(String sourceEmail) {
        this.sourceEmail = sourceEmail;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChatMessage{" +
                "sourceEmail='" + sourceEmail + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", extra1='" + extra1 + '\'' +
                ", extra2='" + extra2 + '\'' +
                ", extra3='" + extra3 + '\'' +
                '}';
    }

    /**
     * The constructor copies values out of the builder, so build can be called again, and later
     * with-calls affect only messages built after them.
     */
    public static final class ChatMessageBuilder {
        private String sourceEmail;
        private String sourceName;
        private String content;
        private byte type;
        private String extra1;
        private String extra2;
        private String extra3;

        private ChatMessageBuilder() {
        }

        public ChatMessage build() {
            return new ChatMessage(this);
        }

        public ChatMessageBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        public ChatMessageBuilder withExtra1(String extra1) {
            this.extra1 = extra1;
            return this;
        }

        public ChatMessageBuilder withExtra2(String extra2) {
            this.extra2 = extra2;
            return this;
        }

        public ChatMessageBuilder withSourceEmail(String sourceEmail) {
            this.sourceEmail = sourceEmail;
            return this;
        }
    }
}

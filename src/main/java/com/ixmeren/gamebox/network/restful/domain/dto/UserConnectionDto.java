package com.ixmeren.gamebox.network.restful.domain.dto;

/**
 * The type User connection dto.
 */
public class UserConnectionDto {
    private String email;
    private String userName;
    private String avatarUrl;
    private String conversationId;
    /**
     * unSeen and online are primitives, so an instance that never had them set reports 0 and false
     * rather than null.
     */
    private long unSeen;
    private boolean online;


    /**
     * Copies every builder field through the setters. A field the builder never set arrives as
     * null, 0 or false.
     */
    private UserConnectionDto(Builder builder) {
        setEmail(builder.email);
        setUserName(builder.userName);
        setAvatarUrl(builder.avatarUrl);
        setConversationId(builder.conversationId);
        setUnSeen(builder.unSeen);
        setOnline(builder.online);
    }

    /**
     * No argument is validated, so null strings are stored as given.
     */
    public UserConnectionDto(String email, String userName, String avatarUrl, String conversationId, long unSeen, boolean online) {
        this.email = email;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.conversationId = conversationId;
        this.unSeen = unSeen;
        this.online = online;
    }

    /**
     * Leaves all strings null, unSeen at 0 and online false until the setters are called.
     */
    public UserConnectionDto() {
    }


    /**
     * Builder builder.
     *
     * @return the builder
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * Gets avatar url.
     *
     * @return the avatar url
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Gets conversation id.
     *
     * @return the conversation id
     */
    public String getConversationId() {
        return conversationId;
    }

    /**
     * Gets email.
     *
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Gets un seen.
     *
     * @return the un seen
     */
    public long getUnSeen() {
        return unSeen;
    }

    /**
     * Gets user name.
     *
     * @return the user name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Is online boolean.
     *
     * @return the boolean
     */
    public boolean isOnline() {
        return online;
    }


    /**
     * Sets avatar url.
     *
     * @param avatarUrl the avatar url
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Sets conversation id.
     *
     * @param conversationId the conversation id
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Sets email.
     *
     * @param email the email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Sets online.
     *
     * @param online the online
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Sets un seen.
     *
     * @param unSeen the un seen
     */
    public void setUnSeen(long unSeen) {
        this.unSeen = unSeen;
    }

    /**
     * Sets user name.
     *
     * @param userName the user name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "UserConnectionDto{" +
                "email='" + email + '\'' +
                ", userName='" + userName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", unSeen=" + unSeen +
                ", online=" + online +
                '}';
    }

    /**
     * The type Builder.
     */
    public static final class Builder {
        /**
         * These mirror the DTO fields one to one, and build() passes whatever they hold at that
         * moment.
         */
        private String email;
        private String userName;
        private String avatarUrl;
        private String conversationId;
        private long unSeen;
        private boolean online;

        /**
         * Private, so a builder can only be obtained through builder().
         */
        private Builder() {
        }

        /**
         * Build user connection dto.
         *
         * @return the user connection dto
         */
        public UserConnectionDto build() {
            // Each call creates a new instance from the current values. One builder can therefore
            // produce several DTOs, and later builder calls leave already built ones unchanged.
            return new UserConnectionDto(this);
        }

        /**
         * Email builder.
         *
         * @param email the email
         * @return the builder
         */
        public Builder email(String email) {
            // Returns this so calls can be chained before build().
            this.email = email;
            return this;
        }

        /**
         * Online builder.
         *
         * @param online the online
         * @return the builder
         */
        public Builder online(boolean online) {
            this.online = online;
            return this;
        }

        /**
         * User name builder.
         *
         * @param userName the user name
         * @return the builder
         */
        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }
    }
}

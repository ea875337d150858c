package com.ixmeren.gamebox.network.restful.domain.dto;

/**
 * The type Un seen message current user dto.
 */
public class UnseenMessageCurrentUserDto {
    private String fromEmail;
    /**
     * count is a boxed Long and stays null when the no-argument constructor is used.
     */
    private Long count;


    /**
     * Goes through the setters, so any logic added to them also applies to instances made this
     * way.
     */
    private UnseenMessageCurrentUserDto(Builder builder) {
        setFromEmail(builder.fromEmail);
        setCount(builder.count);
    }

    /**
     * Neither argument is checked, so null values are kept exactly as given.
     */
    public UnseenMessageCurrentUserDto(String fromEmail, Long count) {
        this.fromEmail = fromEmail;
        this.count = count;
    }

    public UnseenMessageCurrentUserDto() {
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
     * Gets count.
     *
     * @return the count
     */
    public Long getCount() {
        return count;
    }

    /**
     * Gets from email.
     *
     * @return the from email
     */
    public String getFromEmail() {
        return fromEmail;
    }

    /**
     * Sets count.
     *
     * @param count the count
     */
    public void setCount(Long count) {
        this.count = count;
    }

    /**
     * Sets from email.
     *
     * @param fromEmail the from email
     */
    public void setFromEmail(String fromEmail) {
        this.fromEmail = fromEmail;
    }

    @Override
    public String toString() {
        return "UnseenMessageCurrentUserDto{" +
                "fromEmail='" + fromEmail + '\'' +
                ", count=" + count +
                '}';
    }

    /**
     * The type Builder.
     */
    public static final class Builder {
        private String fromEmail;
        private Long count;


        /**
         * Private, so a builder can only be obtained through builder().
         */
        private Builder() {
        }

    }
}

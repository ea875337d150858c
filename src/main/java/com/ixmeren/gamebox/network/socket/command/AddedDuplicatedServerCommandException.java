package com.ixmeren.gamebox.network.socket.command;

import app.online.command.OnlineCommandHandler;

public final class AddedDuplicatedServerCommandException extends RuntimeException {
    private static final long serialVersionUID = -7382760841366549333L;

    /**
     * Instantiates a new Added duplicated srv command exception.
     *
     * @param label          the label
     * @param onlineCommand the srv command
     */
    public AddedDuplicatedServerCommandException(Short label, OnlineCommandHandler onlineCommand) {
        // A null label prints as "null" under %d. A null handler throws NullPointerException while
        // the message is being built.
        super(String.format("Unable to add label {%d}, it already exists > {%s}", label, onlineCommand.toString()));
    }
}

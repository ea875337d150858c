/*
 * Maps command ids to handlers and routes incoming packets to the handler registered for their id.
 */
package app.online.command;

import com.ixmeren.gamebox.network.socket.command.AddedDuplicatedServerCommandException;
import com.nordebex.common.data.zero.ZeroArray;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class CommandRegistry {

	private final Map<Short, OnlineCommandHandler> commands;

	public CommandRegistry() {
		commands = new TreeMap<>();
	}

	public OnlineCommandHandler getCommand(Short command) {
		return commands.get(command);
	}

	/**
	 * Clears existing entries first; a repeated id in the list throws, leaving the handlers before
	 * it registered.
	 */
	public void registerAll(final List<OnlineCommandHandler> commandList) {
		commands.clear();
		for (OnlineCommandHandler commandHandler : commandList) {
			register(commandHandler.getCommandId(), commandHandler);
		}
	}

	/**
	 * Unknown ids are silently dropped; the handler runs synchronously on the caller's thread.
	 */
	public void dispatch(final Short command, final ZeroArray data) {
		final OnlineCommandHandler handler = getCommand(command);
		if (handler == null) {
			return;
		}
		final Runnable handleRunner = new Runnable() {
			@Override
			public void run() {
				handler.handlePacket(data);
			}
		};
		handleRunner.run();
	}

	/**
	 * A duplicate throws instead of replacing, and the TreeMap rejects a null id.
	 */
	public void register(final Short command, final OnlineCommandHandler handler) {
		if (commands.containsKey(command)) {
			throw new AddedDuplicatedServerCommandException(command, commands.get(command));
		} else {
			commands.put(command, handler);
		}
	}

}

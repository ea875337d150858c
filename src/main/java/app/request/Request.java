/*
 * A mutable request built by chaining: create, then withCommand, withExtra and markUrgent. Each
 * instance takes a new id from a static atomic counter shared by all threads. Because equals
 * compares that id, two separately created requests never compare equal, even with identical
 * command and extra.
 */
package app.request;

import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

public final class Request {
    private static final AtomicLong ID_SEQUENCE = new AtomicLong(0L);

    private final long id;
    /**
     * The command of this request
     */
    private Command command;
    /**
     * Extra data for the request
     */
    private Map<ExtraKey, Object> extra;

    private boolean urgent;

    private Request() {
        id = ID_SEQUENCE.getAndIncrement();
    }

    public static Request create() {
        return new Request();
    }

    /**
     * There is no way to clear the flag once it is set.
     */
    public Request markUrgent() {
        this.urgent = true;
        return this;
    }

    public Command getCommand() {
        return command;
    }

    public Request withCommand(Command command) {
        this.command = command;
        return this;
    }

    /**
     * Creates an empty HashMap on the first call so callers can add entries directly. After that,
     * toString prints {} instead of null.
     */
    public Map<ExtraKey, Object> getExtra() {
        if (extra == null) {
            extra = new HashMap<>();
        }
        return extra;
    }

    /**
     * Stores the given map itself. Passing null puts the request back in the lazy state that
     * getExtra fills in.
     */
    public Request withExtra(Map<ExtraKey, Object> extra) {
        this.extra = extra;
        return this;
    }

    public boolean isUrgent() {
        return urgent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Request.class != o.getClass()) return false;
        Request other = (Request) o;
        return id == other.id && command == other.command && Objects.equals(extra, other.extra);
    }

    @Override
    public int hashCode() {
        // Includes the mutable command and extra, so the hash changes whenever either of them
        // changes.
        return Objects.hash(id, command, extra);
    }

    @Override
    public String toString() {
        return "Request{" +
                "id=" + id +
                ", command=" + command +
                ", extra=" + extra +
                '}';
    }
}

// Stand-in for the maker's network library (nordebex) interface of a serialisable message: the
// type ZeroArray and ZeroMap implement and the socket classes send; kept at the name the code
// imports.
package data;

public interface Packet {

    /** The message's own binary encoding, as sent on the wire. */
    byte[] getBytes();
}

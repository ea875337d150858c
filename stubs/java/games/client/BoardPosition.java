// Stand-in for a Play services API options class the fallback games client builder casts its
// options to (not identified; kept under the name the code uses).
package games.client;

final class BoardPosition {
}

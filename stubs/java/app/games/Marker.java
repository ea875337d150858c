// Stand-in for the Play Games Services constructor-access marker class (a compiler-made class with
// an obfuscated name in the SDK), kept under the name the code uses. It is never instantiated.
package app.games;

final class Marker {

    private Marker() {
    }
}

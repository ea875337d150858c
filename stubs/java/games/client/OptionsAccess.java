// Stand-in for the constructor-access marker class of the games API options (a compiler-made class
// with an obfuscated name in the SDK), kept under the name the code uses. It is never instantiated.
package games.client;

final class OptionsAccess {

    private OptionsAccess() {
    }
}

package util.concurrent;

/**
 * Empty base of Futures, as Guava's own (package-private) base of its Futures class is empty on
 * the JVM.
 */
abstract class FuturesBase {
}

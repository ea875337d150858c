package math;

/**
 * Empty base of IntMath, as Guava's own (package-private) base of its Ints class is empty on the
 * JVM.
 */
abstract class MathBase {
}

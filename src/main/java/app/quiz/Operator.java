/*
 * Extends a question's expression text with a second operand.
 */
package app.quiz;

public interface Operator {
  void apply(Question q, int v2);
}

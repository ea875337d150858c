/*
 * A mutable question whose expression starts as v1's digits and grows through operators; answer
 * stays 0 until set.
 */
package app.quiz;

public class Question {

  public String expression;
  public int answer;

  public Question(int v1) {
    this.expression = String.valueOf(v1);
    this.answer = 0;
  }

  @Override
  public String toString() {
    return "Question{" + "answer=" + answer + ", expression=" + expression + '}';
  }
}

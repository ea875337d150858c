/*
 * Builds random arithmetic questions. generate picks an operator and an operand for each step and
 * passes both, with the Question, to that operator's apply. It then evaluates question.expression
 * with a small recursive-descent parser to set the answer. The random helpers are public so other
 * code can draw numbers from the same ranges.
 */
package puzzle;

import app.quiz.MinusOperator;
import app.quiz.TimesOperator;
import app.quiz.Operator;
import app.quiz.PlusOperator;
import app.quiz.Question;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a complete equation: a starting number, a list of arithmetic steps, and the final answer.
 * Each step uses one of three small operators (+, -, x) paired with a displayed operand.
 */
public final class EquationGenerator {

    /**
     * Order matters: generate picks index 2 (TimesOperator) through lastOpIndex, and indices 0 and
     * 1 (plus and minus) through the random branch.
     */
    private static final List<Operator> operations = new ArrayList<>(3);

    static {
        operations.add(new PlusOperator());
        operations.add(new MinusOperator());
        operations.add(new TimesOperator());
    }

    /**
     * Evaluates an arithmetic expression string with optional trig/sqrt functional support.
     * Uses a recursive descent parser to handle operator precedence correctly.
     *
     * @param str expression (e.g. "2 + 3 x (10 - 4)")
     * @return evaluated result
     */
    private static double evaluate(final String str) {
        // The anonymous object holds the parser cursor. pos is the index of the current character,
        // and ch is that character, or -1 once past the end.
        return new Object() {
            int pos = -1, ch;

            // Skips spaces before comparing, and moves past the character only when it matches.
            boolean accept(int charToAccept) {
                while (ch == ' ') advance();
                if (ch == charToAccept) {
                    advance();
                    return true;
                }
                return false;
            }

            void advance() {
                ch = (++pos < str.length()) ? (int) str.charAt(pos) : -1;
            }

            // Loads the first character before parsing. Input left over afterwards throws; for
            // example, "2 3" stops after 2 with ch at '3' and reports "Unexpected: 3".
            double parseRoot() {
                advance();
                double entryValue = parseSum();
                if (pos < str.length()) throw new RuntimeException("Unexpected: " + (char) ch);
                return entryValue;
            }

            // Grammar:
            // sum = product {"+" product | "-" product}
            // product = signset {"x" signset | "/" signset}
            // signset = ["+" | "-"] (number | "(" sum ")" | functional "(" sum ")")

            double parseSum() {
                double entryValue = parseProduct();
                while (true) {
                    if (accept('+')) entryValue += parseProduct();
                    else if (accept('-')) entryValue -= parseProduct();
                    else return entryValue;
                }
            }

            // Signs recurse, so "--3" gives 3. A '^' after an operand takes another unary as its
            // exponent, so "2^3^2" is 2^9 = 512 and "-2^2" is -4.
            double parseUnary() {
                if (accept('+')) return parseUnary();
                if (accept('-')) return -parseUnary();

                double entryValue;
                int startPos = this.pos;
                if (accept('(')) {
                    entryValue = parseSum();
                    if (!accept(')')) throw new RuntimeException("Missing ')'");
                } else if ((ch >= '0' && ch <= '9') || ch == '.') {
                    while ((ch >= '0' && ch <= '9') || ch == '.') advance();
                    // Reads a run of digits and dots as one number. A run like "1.2.3" makes
                    // Double.parseDouble throw NumberFormatException.
                    entryValue = Double.parseDouble(str.substring(startPos, this.pos));
                } else if (ch >= 'a' && ch <= 'z') {
                    while (ch >= 'a' && ch <= 'z') advance();
                    // A function name is a run of lowercase letters. Its argument is either
                    // parenthesised or a single unary, so "sqrt 16" gives 4. The trig functions
                    // take degrees, so "sin(30)" is about 0.5.
                    String func = str.substring(startPos, this.pos);
                    double args;
                    if (accept('(')) {
                        args = parseSum();
                        if (!accept(')')) throw new RuntimeException("Missing ')' after argument to " + func);
                    } else {
                        args = parseUnary();
                    }

                    switch (func) {
                        case "sqrt":
                            entryValue = Math.sqrt(args);
                            break;
                        case "sin":
                            entryValue = Math.sin(Math.toRadians(args));
                            break;
                        case "cos":
                            entryValue = Math.cos(Math.toRadians(args));
                            break;
                        case "tan":
                            entryValue = Math.tan(Math.toRadians(args));
                            break;
                        default:
                            throw new RuntimeException("Unknown function: " + func);
                    }
                } else {
                    throw new RuntimeException("Unexpected: " + (char) ch);
                }

                if (accept('^')) entryValue = Math.pow(entryValue, parseUnary());
                return entryValue;
            }

            // Grammar for multiplicative logic
            double parseProduct() {
                // Handles 'x' and '/' with equal precedence from left to right. In "2 + 3 x (10 -
                // 4)" this level yields 2 and 18, and parseSum adds them to 20.
                double entryValue = parseUnary();
                while (true) {
                    if (accept('x')) entryValue *= parseUnary();
                    else if (accept('/')) entryValue /= parseUnary();
                    else return entryValue;
                }
            }

        }.parseRoot();
    }

    /**
     * Generates a new varied equation template problem.
     *
     * @param operatorsCount count of arithmetic operations to use
     * @return dynamic {@link Question}
     */
    public static Question generate(final int operatorsCount) {
        // The starting number is drawn from 1 to 99.
        Question question = new Question(randomLarge());
        // With three operators both indices are 2. maxOpIndex - 1 limits the random branch to
        // indices 0 and 1.
        int lastOpIndex = operations.size() - 1;
        int maxOpIndex = operations.size() - 1;
        Operator op;
        int number;
        for (int i = 0; i < operatorsCount; i++) {

            // 30% chance for multiplication
            if (MathUtils.random(100) <= 30) {
                op = operations.get(lastOpIndex);
            } else {
                op = operations.get(MathUtils.random(0, maxOpIndex - 1));
            }

            // Multiplication gets a small operand from 1 to 10, and plus and minus get one from 1
            // to 99.
            number = op instanceof TimesOperator ? randomSmall() : randomLarge();
            op.apply(question, number);
        }

        // The int cast truncates toward zero, so a result of 7.9 becomes 7 and -7.9 becomes -7.
        question.answer = (int) evaluate(question.expression);
        return question;
    }

    /**
     * Both bounds are inclusive, so the result is from 1 to 10.
     */
    public static int randomSmall() {
        return MathUtils.random(1, 10);
    }

    public static int randomLarge() {
        return MathUtils.random(1, 99);
    }

    /**
     * Returns a value within 50 of from, bounds included; for example, 40 gives a value from -10
     * to 90.
     */
    public static int offsetFrom(int from) {
        return from + MathUtils.random(-50, 50);
    }
}

/*
 * Single-method predicate interface whose isSatisfied returns a boolean answer.
 */
package callback;

public interface Condition {
    boolean isSatisfied();
}

/*
 * Thin wrappers over Objects.requireNonNull that return the argument unchanged or throw
 * NullPointerException, the second one using the given text as the exception message.
 */
package scoped;

import java.util.Objects;

/**
 * Null-check helpers.
 */
public final class Preconditions {

  public static <T> T checkNotNull(T reference) {
    return Objects.requireNonNull(reference);
  }

  public static <T> T checkNotNullWithMessage(T reference, String errorMessageTemplate) {
    return Objects.requireNonNull(reference, errorMessageTemplate);
  }
}

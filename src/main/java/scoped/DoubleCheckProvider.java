package scoped;

import javax.inject.Provider;

/**
 * A {@link Provider} implementation that memoizes the result of a single call to its delegate.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DoubleCheckProvider<T> implements Provider<T> {

  // A private sentinel, so a delegate that returns null still has its result cached and is
  // distinguishable from "not computed yet".
  private static final Object UNINITIALIZED = new Object();

  /**
   * Our UNINITIALIZED singleton until the delegate has been called, the cached instance
   * thereafter.
   */
  private volatile Object instance = UNINITIALIZED;

  /**
   * Container for a factory. Null after initialization.
   */
  private volatile Provider<T> delegate;

  private DoubleCheckProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns a provider that caches the value from the given delegate provider. If {@code
   * delegate} is already a {@link DoubleCheckProvider}, returns {@code delegate} for efficiency.
   *
   * @throws NullPointerException if {@code delegate} is null
   */
  public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
    Preconditions.checkNotNull(delegate);
    // Wrapping an existing DoubleCheckProvider would only add a second lock around a value that is
    // already cached.
    return (delegate instanceof DoubleCheckProvider)
        ? delegate
        : new DoubleCheckProvider<>(delegate);
  }

  /**
   * Checks if the newly received value from a nested invocation of a scoped provider differs from
   * the value currently being provided - implying that the scoped interface has been invoked
   * recursively and unwinding of recursive calls may lead to non-determinstic results in nested
   * scopes.
   *
   * @param currentValue Singleton instance in the process of being provided, may be already set
   * @param newValue Newly provided value
   */
  public static Object resolve(Object currentValue, Object newValue) {
    // Fails only when a value is already stored and differs by identity. A recursive call that
    // yielded the same instance passes.
    if (currentValue != UNINITIALIZED && currentValue != newValue) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning different results: "
              + currentValue
              + " & "
              + newValue
              + ". This is likely due to a circular dependency.");
    }
    return newValue;
  }

  @Override
  public T get() {
    // The volatile field is read once outside the lock. The second read inside the lock catches a
    // value stored by another thread while this one waited.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          // The delegate runs under a reentrant lock, so a recursive get on this provider from the
          // same thread reaches here again and may store its value first. That is why resolve is
          // given the field, not the local snapshot.
          result = delegate.get();
          instance = resolve(instance, result);
          /* the delegate is no longer needed once the value is cached */
          delegate = null;
        }
      }
    }
    return (T) result;
  }
}

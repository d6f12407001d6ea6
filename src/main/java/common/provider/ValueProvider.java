/*
 * Extends Supplier with a second no-argument accessor, get2, that returns the same type.
 */
package common.provider;

import java.util.function.Supplier;

public interface ValueProvider<R> extends Supplier<R> {
    R get2();
}

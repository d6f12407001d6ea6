/*
 * Process-wide holder of an extra set of library versions, created lazily on the first getInstance
 * call.
 */
package libversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryVersionRegistry {

  private static volatile LibraryVersionRegistry instance;
  private final Set<LibraryVersion> libraries = new HashSet<>();

  LibraryVersionRegistry() {

  }

  /**
   * Double-checked locking: the volatile field and the second read inside the lock mean racing
   * threads still create only one registry.
   */
  public static LibraryVersionRegistry getInstance() {
    LibraryVersionRegistry localRegistry = instance;
    if (localRegistry == null) {
      synchronized (LibraryVersionRegistry.class) {
        localRegistry = instance;
        if (localRegistry == null) {
          instance = localRegistry = new LibraryVersionRegistry();
        }
      }
    }
    return localRegistry;
  }

  /**
   * Returns a read-only view of the live set rather than a copy.
   */
  Set<LibraryVersion> getLibraries() {
    synchronized (libraries) {
      return Collections.unmodifiableSet(libraries);
    }
  }
}

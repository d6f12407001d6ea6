/*
 * Publishes a user-agent string of "name/version" tokens joined by single spaces. The part built
 * from the container's LibraryVersion set is computed once, in the constructor. The registry's
 * libraries are read again on every getUserAgent call and are appended after a space only when
 * that set is non-empty.
 */
package libversion;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

/**
 * {@code VersionInfoComponent} builds a version string from the registered library versions.
 *
 */
public class VersionInfoComponent implements UserAgentPublisher {

  private final String versionInfo;
  private final LibraryVersionRegistry registry;

  VersionInfoComponent(Set<LibraryVersion> libraryVersions, LibraryVersionRegistry registry) {
    this.versionInfo = buildVersionString(libraryVersions);
    this.registry = registry;
  }

  public static Component<UserAgentPublisher> component() {
    return Component.builder(UserAgentPublisher.class)
        .add(Dependency.setOf(LibraryVersion.class))
        .factory(container -> new VersionInfoComponent(container.setOf(LibraryVersion.class), LibraryVersionRegistry.getInstance()))
        .build();
  }

  /**
   * For the entries a:1 and b:2 this gives "a/1 b/2". A space goes only between entries, order
   * follows the set's iterator, and an empty set gives an empty string.
   */
  private static String buildVersionString(Set<LibraryVersion> libraryVersions) {
    StringBuilder versionInfo = new StringBuilder();
    Iterator<LibraryVersion> iterator = libraryVersions.iterator();
    while(iterator.hasNext()) {
      LibraryVersion libraryVersion = iterator.next();
      versionInfo.append(libraryVersion.getLibraryName());
      versionInfo.append('/');
      versionInfo.append(libraryVersion.getVersion());
      if (iterator.hasNext()) {
        versionInfo.append(' ');
      }
    }
    return versionInfo.toString();
  }

  @Override
  public String getUserAgent() {
    if (registry.getLibraries().isEmpty()) {
      return versionInfo;
    }
    return versionInfo + " " +  buildVersionString(registry.getLibraries());
  }
}

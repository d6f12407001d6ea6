/*
 * Builds Firebase components that each add one LibraryVersion to the container's set of
 * LibraryVersion values. The version is either fixed or read from the Android Context when the
 * container runs the factory.
 */
package libversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponents {

  public interface VersionExtractor<T> {
    String extract(T t);
  }


  public static Component<?> libraryComponent(String library, String version) {
    return Component.intoSet(LibraryVersion.create(library, version), LibraryVersion.class);
  }

  /**
   * The extractor runs inside the factory, so it receives the Context that the container resolves
   * for the required dependency.
   */
  public static Component<?> contextComponent(String library, VersionExtractor<Context> versionExtractor) {
    return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class))
        .factory(container -> LibraryVersion.create(library, versionExtractor.extract(container.get(Context.class)))).build();
  }

}

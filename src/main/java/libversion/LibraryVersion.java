/*
 * Abstract name-and-version pair whose create factory returns an AutoLibraryVersion, which throws
 * NullPointerException for a null name or version.
 */
package libversion;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
abstract class LibraryVersion {

  @Nonnull
  public abstract String getLibraryName();

  @Nonnull
  public abstract String getVersion();

  static LibraryVersion create(String libraryName, String version) {
    return new AutoLibraryVersion(libraryName, version);
  }
}

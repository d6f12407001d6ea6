/*
 * Immutable value holder for a library name and a version string, and the concrete type that
 * LibraryVersion.create returns. The constructor rejects a null name or version. equals, hashCode
 * and toString are built only from those two fields, so instances with the same name and version
 * compare equal and hash alike.
 */
package libversion;

import javax.annotation.Nonnull;

final class AutoLibraryVersion extends LibraryVersion {

  @Override
  @Nonnull
  public String getLibraryName() {
    return libraryName;
  }

  @Override
  @Nonnull
  public String getVersion() {
    return version;
  }

  AutoLibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    } else {
      this.libraryName = libraryName;
      if (version == null) {
        throw new NullPointerException("Null version");
      } else {
        this.version = version;
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= this.version.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
  }

  private final String libraryName;
  private final String version;
}

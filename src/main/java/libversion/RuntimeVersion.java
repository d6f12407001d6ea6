package libversion;

/** Reads a version string from a runtime class. */
public final class RuntimeVersion {

  /**
   * Returns the version string. May return <code>null</code> if the class holding it is not
   * available at runtime.
   */
  public static String getVersionString() {
    // If the class is absent, the access throws NoClassDefFoundError, which is caught so callers
    // get null.
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}

package libversion;

import android.content.Context;

import com.google.firebase.components.m_2;
import com.google.firebase.components.t_2;

public class LibraryVersionComponents {

  public interface VersionExtractor<T> {
    String extract(T t);
  }


  public static m_2<?> libraryComponent(String library, String version) {
    return m_2.g(LibraryVersion.create(library, version), LibraryVersion.class);
  }

  /**
   * The extractor runs inside the factory lambda, so the version is read only when the container
   * invokes it. A null result throws in LibraryVersion.create.
   */
  public static m_2<?> contextComponent(String library, VersionExtractor<Context> versionExtractor) {
    return m_2.h(LibraryVersion.class).b(t_2.i(Context.class))
        .f(container -> LibraryVersion.create(library, versionExtractor.extract(container.a(Context.class)))).d();
  }

}

/*
 * Declares a named page host with a settable listener and an asynchronous state string.
 */
package app.host;

import com.google.android.gms.tasks.Task;

public interface PageHost{

    interface Listener{

    }

    public void setListener(Listener l);
    public String getName();
    Task<String> getState();

}

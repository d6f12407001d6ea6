package app.host;

import p5.i_2;

/**
 * A host exposes its name, a String state and one listener.
 */
public interface PageHost{

    interface Listener{

    }

    public void setListener(Listener l);
    public String getName();
    i_2<String> getState();

}

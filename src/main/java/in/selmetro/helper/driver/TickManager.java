/*
 * Shares one background thread that ticks once a second for every registered listener, each with
 * its own counter. addListener registers a callback, or returns the id it already has, and starts
 * the thread for the first listener. removeListener drops a listener and stops the thread when
 * none remain. The thread copies the listener map under the manager's lock, then increments the
 * counters and calls onTick outside the lock, so callbacks can add or remove listeners.
 */
package in.selmetro.helper.driver;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class TickManager {

  public enum State {IDLE, RUNNING}

  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {}

    public final TickManager getInstance() {
      if (instance == null) {
        instance = new TickManager();
      }

      return instance;
    }
  }

  /**
   * Creates the single instance through Companion on the first call.
   */
  public static TickManager getInstance() {
    return Companion.getInstance();
  }

  public static final class Data {
    private final TickListener callbacks;
    private long tickCount;

    public Data(TickListener callbacks, long tickCount) {
      this.callbacks = callbacks;
      this.tickCount = tickCount;
    }

    public final TickListener getCallbacks() {
      return this.callbacks;
    }

    public final int getTickCountInt() {
      // Narrows the long counter to the int passed to onTick.
      return (int) (tickCount * 1000 / 1000);
    }

    public final long getTickCount() {
      return this.tickCount;
    }

    public final void setTickCount(long tickCount) {
      this.tickCount = tickCount;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof Data)) {
        return false;
      } else {
        Data data = (Data) other;
        if (!Objects.equals(this.callbacks, data.callbacks)) {
          return false;
        } else {
          return this.tickCount == data.tickCount;
        }
      }
    }

    @Override
    public int hashCode() {
      return this.callbacks.hashCode() * 31 + Long.hashCode(this.tickCount);
    }

    @Override
    public String toString() {
      return "Data(callbacks=" + this.callbacks + ", tickCount=" + this.tickCount + ")";
    }
  }

  public interface TickListener {
    void onTick(int id, int totalTicks);
  }

  private TickManager() {
    this.tag = TickManager.class.getSimpleName();
    this.listeners = new HashMap<>();
    this.state = State.IDLE;
  }


  private static TickManager instance;


  private final String tag;
  private final HashMap<Integer, Data> listeners;
  private int nextId;
  private TickThread tickThread;
  private State state;

  private final void startTicking() {
    if (this.state != State.RUNNING) {
      this.tickThread = new TickThread();
      this.tickThread.start();
      this.state = State.RUNNING;
    }

  }

  private final void stopTicking() {
    if (this.state == State.RUNNING) {
      TickThread thread = this.tickThread;
      if (thread != null) {
        thread.stopThread();
      }

    }
  }

  public final synchronized int addListener(TickListener listener) {
    // A callback that is already registered keeps its id and its current count, so registering it
    // again does not reset its ticks.
    for (Map.Entry<Integer, Data> entry : this.listeners.entrySet()) {
      int id = entry.getKey();
      if (Objects.equals(entry.getValue().getCallbacks(), listener)) {
        return id;
      }
    }

    // Ids come from a counter that starts at 0 and only increases, so a removed id is not handed
    // out again.
    int id = this.nextId++;
    this.listeners.put(id, new Data(listener, 0L));
    this.startTicking();
    return id;
  }

  public final synchronized boolean removeListener(int id) {
    if (!this.listeners.containsKey(id)) {
      return false;
    } else {
      this.listeners.remove(id);
      // Stopping only sets flags; the thread ends after its current sleep, at the next check under
      // the lock.
      if (this.listeners.size() < 1) {
        this.stopTicking();
      }

      return true;
    }
  }

  private final class TickThread extends Thread {
    private boolean running;

    public final void stopThread() {
      this.running = false;
      // The state becomes IDLE at once, so a later addListener starts a new thread even while this
      // one is still sleeping.
      TickManager.this.state = TickManager.State.IDLE;
    }

    @Override
    public void run() {
      super.run();

      while(this.running) {
        try {
          Thread.sleep((long)1000);

          Map<Integer, Data> snapshot;
          synchronized (TickManager.this) {
            // Checking again under the lock keeps a thread that was stopped during its sleep from
            // ticking once more.
            if (!this.running) {
              break;
            }
            snapshot = new HashMap<>(listeners);
          }
          // The copy shares its Data objects with the live map, so counters advanced here persist,
          // and a listener removed after the copy still gets this tick.
          for (Map.Entry<Integer, Data> entry : snapshot.entrySet()) {
            int id = entry.getKey();
            Data tickData = entry.getValue();
            tickData.setTickCount(tickData.getTickCount() + 1L);
            tickData.getCallbacks().onTick(id, tickData.getTickCountInt());
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
          // An interrupt ends the loop and marks the manager idle.
          this.stopThread();
        }

      }

    }

    public TickThread() {
      this.running = true;
    }
  }
}

package com.sap.engine.configtool.log;

import java.util.ArrayList;

/**
 * Base class for objects that send log events to registered listeners. Each listener receives its
 * own new Log instance.
 */
public abstract class LogFire {
    /**
     * The registered log listeners.
     */
    private ArrayList logListeners = new ArrayList(11);

    /**
     * Constructor...
     */
    public LogFire() {
        super();
    }

    /**
     * Adds a listener that will be notified of logged events.
     * A <code>null</code> listener is ignored.
     *
     * @param listener A <code>LogListener</code> instance that
     *                 should be notified when log events are
     *                 performed.
     */
    public void addLogListener(LogListener listener) {
        if (listener != null) {
            logListeners.add(listener);
        }
    }

  /**
   * The given list replaces the internal one without a copy and without null filtering, so later
   * changes to either list are shared.
   */
  public void setLogListeners(ArrayList logListeners) {
    this.logListeners = logListeners;
  }

  public ArrayList getLogListeners() {
    return this.logListeners;
  }

    /**
     * Listeners are notified in registration order. An exception thrown by one listener stops the
     * notification of the rest.
     */
    protected void fireLog(String level, String msg) {
      for (int i = 0; i < logListeners.size(); i++) {
        ((LogListener)logListeners.get(i)).logPerformed(new Log(level, msg));
      }
    }

    /**
     * Only this overload records this object as the source and attaches the exception.
     */
    protected void fireLog(String level, String msg, Throwable exception) {
      for (int i = 0; i < logListeners.size(); i++) {
        ((LogListener)logListeners.get(i)).logPerformed(new Log(level, msg, this, exception));
      }
    }

    protected void fireInfoLog(String msg) {
      fireLog(Log.INFO,msg);
    }

    protected void fireCriticalLog(String msg) {
      fireLog(Log.CRITICAL,msg);
    }

    protected void fireWarningLog(String msg) {
      fireLog(Log.WARNING,msg);
    }

    protected void fireWarningLog(String msg, Throwable exception) {
      fireLog(Log.WARNING,msg,exception);
    }

}

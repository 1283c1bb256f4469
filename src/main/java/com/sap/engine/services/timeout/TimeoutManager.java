package com.sap.engine.services.timeout;

public interface TimeoutManager {
    
  /**
   * Schedules e to be called first after initialDelay and then every repeatTime.
   */
  public void registerTimeoutListener(TimeoutListener e, long initialDelay, long repeatTime);
  /**
   * The stopMe flag is passed to the manager along with the listener.
   */
  public void registerTimeoutListener(TimeoutListener e, long initialDelay, long repeatTime, boolean stopMe);
  /**
   * byStartingThreadPool chooses how the listener's notifications are run.
   */
  public void registerTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime);
  public void registerTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime, boolean stopMe);
  /**
   * occurrences limits how many times the listener is notified. A negative value has its own error
   * message (OCCURRENCES_IS_NEGATIVE).
   */
  public void registerTimeoutListener(TimeoutListener e, long initialDelay, long repeatTime, long occurrences);  
  public void registerTimeoutListener(TimeoutListener e, long initialDelay, long repeatTime, long occurrences, boolean stopMe);  
  public void registerTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime, long occurrences);  
  public void registerTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime, long occurrences, boolean stopMe);  
  
  /**
   * Removes e so that it receives no further timeout calls.
   */
  public void unregisterTimeoutListener(TimeoutListener e);

  public void registerSynchronousTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime, long occurrences);

  public void unregisterSynchronousTimeoutListener(TimeoutListener e);

  /**
   * Refreshing the specified <code>TimeoutListener</code> to be notified after its <code>repeatTime</code>
   * period.
   * <p>If the <code>TimeoutListener</code> has finished its given <code>occurrences</code> 
   * the <code>ListenerDeamon</code> will throw <code>ListenerDeamonException</code> on call of this method with the specified <code>Listener</code>.</p>
   */
  public void refreshTimeout(TimeoutListener e);
    
  /**
   * Changes the old <code>repeatTime</code> delay  with the new one. Sends another call to the 
   * <code>Listener.timeout()</code> method.
   * @param e - The <code>Listener</code> to be notified with new <code>repeatTime</code> notifier.
   * @param newRepeatTime - the new <code>repeatTime</code> to be set  
   */
  public void changeRepeatTime(TimeoutListener e, long newRepeatTime);
  
  /**
   * Changes the old <code>repeatTime</code> delay  with the new one and sets new maximum occurrences
   * number to be send to the <code>Listener</code>. Sends another call to the <code>timeout()</code>
   * method.
   * @param e - The <code>Listener</code> to be notified with new <code>repeatTime</code> notifier.
   * @param newRepeatTime - the new <code>repeatTime</code> to be set  
   * @param newOccurrences - <code>Listener</code> will be notified new maximum times
   */
  public void changeRepeatTime(TimeoutListener e, long newRepeatTime, long newOccurrences);
}

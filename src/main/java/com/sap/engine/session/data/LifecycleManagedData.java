package com.sap.engine.session.data;

/**
 * <p>
 * Session data objects (like applications specific ones) which need to control
 * their lifecycle, instead of delegating it to the container,
 * that is to Container Session Service must implement this
 * interface. In other words, they should be sure that
 * only they can and need to perform cleanup operations
 * at some well known time. This may be useful when:</p>
 * <ul>
 * <li> cleanup of several session data chunks must be performed
 *      in a specific, synchronized manner</li>
 * <li> there is a big probability of concurrent access to session
 *      data from different threads which are part of the same
 *      session and the application can know when it's safe to
 *      cleanup</li>
 * </ul>
 *<p>
 * To combine the abilities of both, data storage Session Service and the
 * lifecycle management feature of the Container Session Service,
 * but both mechanisms to be mutually exclusive, each object may implement the
 * LifecycleManagedData interface but in the same time extend <code>SessionData</code>
 * class. All mechanisms of data storage Session Service will be applied to the
 * object except the <code>remove()</code> method. The <code>expire</code> method
 * will be neither called nor taken into account.</p>
 *<p>
 * Anyway, in order to change session data lifecycle manageable by the container,
 * to data storage Session Service managed, as well to define expiration timeout
 * for resource like DB or CM connection, <code>SessionDataStorageService</code>
 * routines can be used.</p>
 * <p>
 * Applications may call <tt>SessionContext.removeValue</tt> or
 * <tt>invalidate</tt> methods without impact to this objects
 * lifecycle, except when it is the <tt>SessionContext</tt>
 * itself which is <tt>LifecycleManagedData</tt>.</p>
 * <p>
 * Note: Objects implementing this interface MUST be able to be
 * handled, o.i. saved as session data.</p>
 *
 */
public interface LifecycleManagedData
  extends SessionChunk
{
  /**
   * <p>
   * Check if lifecycle of this object has been ended or not. This value
   * is trusted by the session manager and if set to <tt>true</tt>,
   * <tt>expire()<tt> method will be called on this object and the object
   * itself will be disposed.</p>
   * <p>
   * At a last phase of a NODE shutdown (the phase when server must
   * handle frozen users forever, as they are <b>trusted</b> to be
   * unfreezed elsewhere), session manager may ignore this call and
   * escape the <tt>expire()</tt> execution. This is useful, if not
   * to say - mandatory, when dealing with database resources like
   * connections.</p>
   *
   */
  public boolean isExpired();


  /**
   * <p>
   * This method will be called by the session manager in order
   * to process with the object lifecycle completion. Access to
   * the SessionService and SessionProperties is provided throught
   * SessionMonitor object.</p>
   *
   * @param obj - SessionContext or MessageCursor
   */
  public void expire(Object obj);

}

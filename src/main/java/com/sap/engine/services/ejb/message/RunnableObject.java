/*
 * Runs a JMS session's message delivery with the bean's class loader as the thread's context
 * loader. If the run succeeds, it hands the owning server session back to its pool. If any
 * exception is thrown, it closes the session and marks the server session failed.
 */
package com.sap.engine.services.ejb.message;

import com.sap.tc.logging.Location;

import javax.jms.JMSException;
import javax.jms.Session;

public class RunnableObject implements Runnable {

  private static final Location LOCATION = Location.getLocation(RunnableObject.class);
  private final SrvSession mySrvSession;
  private final Session mySession;
  private final ClassLoader beanLoader;

  public RunnableObject(SrvSession srvSession, Session session, MessageContainer myContainer)
      throws JMSException {
    mySrvSession = srvSession;
    mySession = session;
    beanLoader = myContainer.getBeanLoader();
  }

  public void run() {
    Thread currentThread = Thread.currentThread();
    ClassLoader defaultLoader = currentThread.getContextClassLoader();
    currentThread.setContextClassLoader(beanLoader);
    try {
      mySession.run();
      mySrvSession.returnToPool();
    } catch (Exception e) {
      LOCATION.traceThrowableT(500, null, e);
      try {
        mySession.close();
      } catch (JMSException jmse) {
        LOCATION.traceThrowableT(500, null, jmse);
      }
      mySrvSession.fail();
    } finally {
      // Restoring the saved loader in finally gives the thread back its original context loader
      // whether the run succeeded or failed.
      currentThread.setContextClassLoader(defaultLoader);
    }
  }

}

package com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx;

import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageException;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTracker;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Enters the bean's resource context for the calling thread while one of its methods runs: the
 * name of its naming context (ejbContexts/application/jar/bean), under which its java:comp is bound,
 * is the thread's current one until the method exits. Calls from bean to bean nest.
 */
public class ResourceUsageTrackerImpl implements ResourceUsageTracker {

  private static final ThreadLocal<Deque<String>> entered = ThreadLocal.withInitial(ArrayDeque::new);

  private final String contextName;

  public ResourceUsageTrackerImpl(String contextName) {
    this.contextName = contextName;
  }

  public void enter(String type, int mask) throws ResourceUsageException {
    entered.get().push(contextName);
  }

  public void exit(String type, boolean result) throws ResourceUsageException {
    entered.get().pop();
  }

  public void destroy() {
  }

  /**
   * The naming context name of the bean whose method runs on this thread, or null outside of one.
   */
  public static String getCurrentContextName() {
    return entered.get().peek();
  }

}

/*
 * Builds per-thread trees of traced method calls from the start and end callbacks that
 * instrumented code sends to this handler. Each thread gets a ThreadNode that holds a stack. A
 * start creates a node, links it under the current stack top and pushes it. The matching end pops
 * that node, stamps its result and may log it. Starts and ends must arrive in nested pairs on one
 * thread, and the settings are re-read from the service's active profile whenever it changes.
 */
package com.sap.engine.services.apptracing.server;

import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.library.bytecode.misc.XProperties;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.services.apptracing.server.tree.AbstractNode;
import com.sap.engine.services.apptracing.server.tree.InvocationNode;
import com.sap.engine.services.apptracing.server.tree.ThreadNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

public final class InvocationTreeTracingHandler extends TracingHandler {

  /**
   * Cap on captured nodes, counted across all threads; methodStart and canHandleInvocations
   * compare against it.
   */
  private final int                         INVOCATIONS_LIMIT = 10000;
  private final BytecodeModificationService bytecodeModificationService;
  /**
   * Maps each Thread to its ThreadNode; getCurrentThreadInfo adds entries lazily, and only
   * forgetAll removes them.
   */
  private final Hashtable                   hThreadToThreadInfo  = new Hashtable();

  private boolean isDurationThresholdEnabled;
  private long    durationThreshold;
  private boolean isCounterThresholdEnabled;
  private int     counterThreshold;
  private boolean logInvocations;
  private InvocationsLogFilter logFilter;

  /**
   * Only clearInvocations lowers this count, never methodEnd, so nodes dropped as too short still
   * count toward the cap.
   */
  private int               nCapturedInvocations = 0;

  // constructors
  public InvocationTreeTracingHandler(BytecodeModificationService service) {
    bytecodeModificationService = service;
    // Settings are read once before the listener is attached, so the handler has values even if
    // the profile never changes.
    updateFromProfile();
    bytecodeModificationService.getActiveProfile().addPropertyChangeListener( new PropertyChangeListener() {
      
      public void propertyChange(PropertyChangeEvent e) {
        updateFromProfile();
      }
    });
  }

  private void updateFromProfile() {
    XProperties profile = bytecodeModificationService.getActiveProfile();
    // A flag is on only for the exact string "1"; any other value, or a missing property, leaves
    // it off.
    isDurationThresholdEnabled = "1".equals(profile.getProperty("isDurationThresholdEnabled"));
    durationThreshold = profile.getIntProperty("durationThreshold");
    logInvocations  = "1".equals(profile.getProperty("logInvocations"));
    isCounterThresholdEnabled = "1".equals(profile.getProperty("isCounterThresholdEnabled"));
    counterThreshold  = profile.getIntProperty("counterThreshold");
  }
  
  // tracing handler methods
  public void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) throws Exception {
    Class cl = Tracer.getClass(classId);

    // Calls on Thread and its subclasses are skipped, and methodEnd makes the same check, so such
    // calls never touch the stack.
    if (threadClass == null)
      threadClass = classForName("java.lang.Thread");
    if (threadClass.isAssignableFrom(cl)) {
      return;
    }

    ThreadNode info = getCurrentThreadInfo();
    // Once the limit is reached new starts are dropped, and so is every call inside a dropped one;
    // the thread counts them so that their ends leave the stack alone.
    if (nCapturedInvocations >= INVOCATIONS_LIMIT || info.nDroppedStarts > 0) {
      info.nDroppedStarts++;
      return;
    }
    
    InvocationNode node = new InvocationNode(bytecodeModificationService.getTree(), classId, methodId, 
            thisPointer, arguments, System.currentTimeMillis(), SystemTime.currentTimeStamp());

    InvocationNode top = info.getStackTop();
    if (top != null)
      top.addChild(node);
    info.push(node);

    // With counterThreshold 500, the 501st captured start raises the count to 501, which disables
    // the plugin; that node is still kept.
    nCapturedInvocations++;
    if (isCounterThresholdEnabled) {
      if (nCapturedInvocations > counterThreshold) {
        bytecodeModificationService.getPlugin().setEnabled(false);
      }
    }
  }

  public void methodEnd(int classId, int methodId, Object returnedValue, Throwable thrown) throws Exception {
    Class cl = Tracer.getClass(classId);

    if (threadClass == null)
      threadClass = classForName("java.lang.Thread");
    if (threadClass.isAssignableFrom(cl)) {
      return;
    }
    ThreadNode info = getCurrentThreadInfo();
    if (info.nDroppedStarts > 0) {
      info.nDroppedStarts--;
      return;
    }

    // The node is popped before the duration check, so the stack stays aligned whether it is kept
    // or dropped; a null top means an end with no recorded start, and it is ignored.
    InvocationNode top = info.getStackTop();
    info.pop();
    if (top != null) {
      long stamp = SystemTime.currentTimeStamp();

      if (isDurationThresholdEnabled) {
        // Durations are in microseconds: with durationThreshold 500, a 300-microsecond call is
        // unlinked from its parent and is neither ended nor logged.
        long duration = SystemTime.calculateTimeStampDeltaInMicros(top.getStartTimeStamp(), stamp);
        if (duration < durationThreshold) {
          // too short: drop the invocation from the tree
          AbstractNode parent = top.getParent();
          if (parent != null)
            parent.removeChild(top);
          return;
        }
      }

      top.setEnd(returnedValue, thrown, stamp);
      // Because of the short-circuit, the filter is consulted only when logInvocations is off.
      if (logInvocations || forceLogInvocation())
        AppTracingLogger.logInvocation(top.toString());
    }
  }

  private ThreadNode getCurrentThreadInfo() {
    Thread thread = Thread.currentThread();
    ThreadNode info = (ThreadNode) hThreadToThreadInfo.get(thread);
    if (info == null) {
      info = new ThreadNode(bytecodeModificationService.getTree(), thread);
      hThreadToThreadInfo.put(thread, info);
    }

    return info;
  }

  public ThreadNode[] getThreadInfos() {
    ThreadNode[] r = new ThreadNode[hThreadToThreadInfo.size()];

    int i = 0;
    Enumeration enumeration = hThreadToThreadInfo.elements();
    while (enumeration.hasMoreElements()) {
      r[i++] = (ThreadNode) enumeration.nextElement();
    }

    return r;
  }

  public void forgetAll() {
    hThreadToThreadInfo.clear();
  }

  /**
   * -1 resets the count; any other value is subtracted with a floor of zero, so from 120,
   * clearInvocations(50) leaves 70 and clearInvocations(200) leaves 0.
   */
  public void clearInvocations(int invocCount) {
    if (invocCount == -1) {
        nCapturedInvocations = 0;
    } else {
      nCapturedInvocations -= invocCount;
      if (nCapturedInvocations < 0) {
        nCapturedInvocations = 0;
      }
    }
  }

  public boolean canHandleInvocations() {
    return nCapturedInvocations < INVOCATIONS_LIMIT;
  }

  public int getNInvocations() {
    return nCapturedInvocations;
  }
  
  // cache for Thread class
  static Class threadClass;

  // auxiliary method
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  
  public synchronized InvocationsLogFilter getLogFilter() {
    return logFilter;
  }
  public synchronized void setLogFilter(InvocationsLogFilter filter) {
    logFilter = filter;
  }
  
  private synchronized boolean forceLogInvocation() {    
    return logFilter != null && logFilter.logInvocation();
  }

}

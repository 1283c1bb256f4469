/*
 * Tracks, per thread, the current resource set and a stack of resource set records. Every static
 * accessor finds its holder through getResourceSetContextObject: either the framework context
 * object registered under resSetContextID, or the thread-local fallback. replaceCurrentResourceSet
 * swaps the set and copies its application name into ThreadWrapper. pushRecord and popRecord keep
 * the records in last-in-first-out order, and both report the thread cached by the holder.
 * childValue gives a child thread a new resource set with the parent's application and component
 * names and an empty record stack.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.engine.services.connector.resource.impl.ResourceSetRecord;
import com.sap.engine.system.ThreadWrapper;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Stack;

/**
 * Holds information about resource set
 *
 */
public class ResourceSetContextObject extends ThreadLocal implements ContextObject {

  /**
   * Current resource set associated with context
   */
  private ResourceSet resourceSet = null;

  /**
   * Stack of <code>ResourceSetRecord</code> for this context
   */
  private Stack resourceRecordStack = null;

  /**
   * Name of this context
   */
  public static final String NAME =
    "RESOURCE_SET_CONTEXT_OBJECT";

  /**
   * Cached on the first getCurrentThread call and never reset, so the holder keeps reporting the
   * thread that first pushed or popped a record.
   */
  private Thread currentThread = null;

  /**
   * True only for holders created by initialValue, which are the thread-local fallback holders;
   * replaceCurrentResourceSet uses it to decide whether to drop the thread-local entry.
   */
  private boolean isInSystemThread = false;

  /**
   * Fallback holder used when the thread system yields no thread context or a system thread's; its
   * per-thread values come from initialValue.
   */
  private static ResourceSetContextObject systemThreadContextObject =
    new ResourceSetContextObject(null);

  /**
   * Constructor
   * @param  _resourceSet  resource set associated with this context object
   */
  public ResourceSetContextObject(ResourceSet _resourceSet) {
    resourceSet = _resourceSet;
    resourceRecordStack = new Stack();
  }

  /**
   * The parent's set is not shared: the child gets a new ResourceSetImpl built from the parent's
   * names with false as the third argument. A null parent, or a parent with no set, leaves the
   * child with a null set. An existing child object is reused, and its stack is replaced rather
   * than cleared.
   */
  public ContextObject childValue(ContextObject parent, ContextObject child) {
    ResourceSet r_set = null;
    if (parent != null) {
      ResourceSet parent_rs = ((ResourceSetContextObject) parent).resourceSet;
      if (parent_rs !=  null) {
        r_set = new ResourceSetImpl(parent_rs.getApplicationName(), parent_rs.getComponentName(), false);
      }
    }
    if (child == null) {
      child = new ResourceSetContextObject(r_set);
    } else {
      ((ResourceSetContextObject) child).resourceSet = r_set;
      ((ResourceSetContextObject) child).resourceRecordStack = new Stack();
    }
    return child;
  }

  public ContextObject getInitialValue() {
    return new ResourceSetContextObject(null);
  }

  public void empty() {
    resourceSet = null;
    resourceRecordStack.clear();
  }

  /**
   * ThreadLocal hook: the first get on the fallback from each thread creates a new empty holder
   * flagged as a system-thread holder.
   */
  protected Object initialValue() {
    ResourceSetContextObject result = (ResourceSetContextObject) getInitialValue();
    result.isInSystemThread = true;
    return result;
  }

  private Thread getCurrentThread() {
    if (currentThread == null) {
      currentThread = Thread.currentThread();
    }
    return currentThread;
  }

  /**
   * Uses the framework thread context when a thread system and context exist and the thread is not
   * a system thread (whose context holds no context objects), otherwise the thread-local fallback;
   * never returns null, it throws instead.
   */
  private static ResourceSetContextObject getResourceSetContextObject() {
    ResourceSetContextObject result = null;
    ThreadContext tc = null;
    ThreadSystem threadSystem = ConnectorServiceFrame.threadSystem;
    if (threadSystem != null) {
      tc = threadSystem.getThreadContext();
    }
    // System threads and threads without a framework context share the static ThreadLocal, so each
    // such thread still gets its own holder.
    if (tc == null || tc.isSystem()) {
      result = (ResourceSetContextObject) systemThreadContextObject.get();
    } else {
      result = (ResourceSetContextObject) tc.getContextObject(ConnectorServiceFrame.resSetContextID);
    }
    if (result == null) {
      throw new RuntimeException("Wrapper of connection objects that is associated into thread is null");
    }
    return result;
  }

  public static ResourceSet getCurrentResourceSet() {
    ResourceSetContextObject ctxObject = getResourceSetContextObject();
    if (ctxObject == null) {
      return null;
    }
    return ctxObject.resourceSet;
  }

  /**
   * Returns the previous set so a caller can restore it later. A non-null argument must be a
   * ResourceSetImpl, or the cast throws ClassCastException after the field has already been
   * changed.
   */
  public static ResourceSet replaceCurrentResourceSet(ResourceSet resource_set) {
    ResourceSetContextObject resultCtxObject = getResourceSetContextObject();
    ResourceSet oldResourceSet = resultCtxObject.resourceSet;
    resultCtxObject.resourceSet = resource_set;
    if (resource_set == null) {
      ThreadWrapper.setApplicationName(null);
    } else {
      ThreadWrapper.setApplicationName(((ResourceSetImpl) resource_set).getApplicationName());
    }
    // Clearing the set on a fallback holder removes the thread-local entry, which also discards
    // its record stack; the next access creates a fresh holder through initialValue.
    if ((resource_set == null) && (resultCtxObject.isInSystemThread)) {
      systemThreadContextObject.remove();
    }
    return oldResourceSet;
  }

  /**
   * Stack.pop throws EmptyStackException if nothing was pushed. The popped record is stamped with
   * the same cached thread that pushRecord returned.
   */
  public static ResourceSetRecord popRecord() throws EmptyStackException {
    ResourceSetContextObject resultCtxObject = getResourceSetContextObject();
    ResourceSetRecord result = (ResourceSetRecord) resultCtxObject.resourceRecordStack.pop();
    result.setCurrenThread(resultCtxObject.getCurrentThread());
    return result;
  }

  public static Thread pushRecord(ResourceSetRecord rsRecord) {
    ResourceSetContextObject resultCtxObject = getResourceSetContextObject();
    resultCtxObject.resourceRecordStack.push(rsRecord);
    return resultCtxObject.getCurrentThread();
  }

  /**
   * Stack.elements enumerates from the oldest pushed record to the newest, that is, in the reverse
   * of popRecord order.
   */
  public static Enumeration getResourceSetRecords() {
    ResourceSetContextObject ctxObject = getResourceSetContextObject();
    if (ctxObject == null) {
      return null;
    }
    return ctxObject.resourceRecordStack.elements();
  }

}

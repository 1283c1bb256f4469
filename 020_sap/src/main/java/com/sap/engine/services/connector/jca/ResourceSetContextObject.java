package com.sap.engine.services.connector.jca;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.exceptions.BaseRuntimeException;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.engine.services.connector.resource.impl.ResourceSetRecord;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Thread context object carrying the current thread's resource set and a stack of resource set
 * records, one instance per thread context.
 */
public class ResourceSetContextObject implements ContextObject {

  private ResourceSet resourceSet = null;
  private Stack resourceRecordStack = null;
  public static final String NAME = "RESOURCE_SET_CONTEXT_OBJECT";
  /**
   * Lazily resolved by initContextObjectID; -1 means not yet looked up.
   */
  private static int CONTEXT_OBJECT_ID = -1;

  /**
   * Constructor
   *
   * @param _resourceSet ResourceSet
   */
  public ResourceSetContextObject(ResourceSet _resourceSet) {
    this.resourceSet = _resourceSet;
    this.resourceRecordStack = new Stack();
  }

  /**
   * Defines the Local Resource Set to be passed to the Thread that is going to be started.
   *
   * @param parent Parent context object
   * @param child Child object
   * @return ContextObject a context object representing the parent object
   */
  public ContextObject childValue(ContextObject parent, ContextObject child) {
    // A child thread never shares the parent's resource set; it gets a fresh one with the same
    // application and component names, or null if the parent had none.
    ResourceSet r_set = null;
    ResourceSet parent_rs = null;
    if (parent != null) {
      // Casts assume both parent and child are instances of this class.
      parent_rs = ((ResourceSetContextObject) parent).resourceSet;
      if (parent_rs != null) {
        r_set = new ResourceSetImpl(((com.sap.engine.interfaces.resourceset.ResourceSet) parent_rs).getApplicationName(),
            ((com.sap.engine.interfaces.resourceset.ResourceSet) parent_rs).getComponentName());
      }
    }

    // When reusing a child, the record stack is replaced rather than cleared, so records pushed on
    // it earlier are not carried into the new thread.
    if (child == null) {
      child = new ResourceSetContextObject(r_set);
    } else {//Reuse existing object
      ((ResourceSetContextObject) child).resourceSet = r_set;
      ((ResourceSetContextObject) child).resourceRecordStack = new Stack();
    }
    return child;
  }

  /**
   * Determined the empty value of the Local Resource Set.
   *
   * @return ContextObject a context object representing the empty resource set object
   */
  public ContextObject getInitialValue() {
    // Starts with no resource set and an empty record stack.
    return new ResourceSetContextObject(null);
  }

  /**
   * Clears the Resource Set.
   */
  public void empty() {
    resourceSet = null;
    resourceRecordStack.clear();
  }

  /**
   * Returns the Local Resource Set associated with the currently active thread. If there is not
   * Resource Set associated with the thread <b>null</b> is returned.
   *
   * @throws BaseRuntimeException if there is not Thread Context registred for the current thread
   * @return ResourceSet a local resource set associated with the active thread
   */
  public static ResourceSet getCurrentResourceSet() {
    // Must run first so CONTEXT_OBJECT_ID is resolved before the lookup below.
    initContextObjectID();
    ThreadContext threadContext = ConnectorServiceFrame.threadSystem.getThreadContext();
    if (threadContext == null) {
      throw new BaseRuntimeException("connector_0518");
    }
    ResourceSetContextObject ctxObject = (ResourceSetContextObject)
        threadContext.getContextObject(CONTEXT_OBJECT_ID);
    // Null is returned both when no context object exists and when it holds no resource set.
    if (ctxObject == null) {
      return null;
    }
    return ctxObject.resourceSet;

  }

  /**
   * Replaces the Local Resource Set associated with the currently active thread.
   *
   * @throws BaseRuntimeException if there is not Thread Context registred for the current thread
   * @param resource_set a resource set the should be associated with the current thread
   * @return ResourceSet a local resource set
   */
  public static ResourceSet replaceCurrentResourceSet(ResourceSet resource_set) {
    initContextObjectID();
    ThreadContext threadContext = ConnectorServiceFrame.threadSystem.getThreadContext();
    if (threadContext == null) {
      throw new BaseRuntimeException("connector_0518");
    }
    // Unlike getCurrentResourceSet, a missing context object is not checked here, so the field
    // access below fails on it.
    ResourceSetContextObject resultCtxObject = (ResourceSetContextObject)
        threadContext.getContextObject(CONTEXT_OBJECT_ID);

    // Returns the previous set so the caller can restore it later.
    ResourceSet oldResourceSet = resultCtxObject.resourceSet;
    resultCtxObject.resourceSet = resource_set;
    return oldResourceSet;
  }

  /**
   * Removes a ResourceSetRecord from the top of the Local Resource Set.
   *
   * @throws EmptyStackException if the resource record stack is empty
   * @throws BaseRuntimeException if there is not Thread Context registred for the current thread
   * @return ResourceSetRecord a resource record from the top of the Resource Set
   */
  public static ResourceSetRecord popRecord() throws EmptyStackException {
    initContextObjectID();
    ThreadContext threadContext = ConnectorServiceFrame.threadSystem.getThreadContext();
    if (threadContext == null) {
      throw new BaseRuntimeException("connector_0518");
    }
    ResourceSetContextObject resultCtxObject = (ResourceSetContextObject)
        threadContext.getContextObject(CONTEXT_OBJECT_ID);

    // Throws EmptyStackException when more records are popped than were pushed on this thread.
    return (ResourceSetRecord) resultCtxObject.resourceRecordStack.pop();
  }

  /**
   * Pushes a ResourceSetRecord to the top of the Local Resource Set.
   *
   * @throws BaseRuntimeException if there is not Thread Context registred for the current thread
   * @param rsRecord a resource record to be pushed to the Resource Set
   */
  public static void pushRecord(ResourceSetRecord rsRecord) {
    initContextObjectID();
    ThreadContext threadContext = ConnectorServiceFrame.threadSystem.getThreadContext();
    if (threadContext == null) {
      throw new BaseRuntimeException("connector_0518");
    }
    ResourceSetContextObject resultCtxObject = (ResourceSetContextObject)
    threadContext.getContextObject(CONTEXT_OBJECT_ID);

    resultCtxObject.resourceRecordStack.push(rsRecord);
  }
  /**
   * Obtains the id of the context object that holds the Resource Set
   */
  private final static void initContextObjectID() {
    // The check and the assignment are not synchronized, so two threads may both do the lookup;
    // each writes the ID for the same name.
    if (CONTEXT_OBJECT_ID == -1) {
      // This lookup checks for a missing thread context, like the public callers.
      ThreadContext tc = ConnectorServiceFrame.threadSystem.getThreadContext();
      if (tc == null) {
        throw new BaseRuntimeException("connector_0518");
      }
      CONTEXT_OBJECT_ID = tc.getContextObjectId(NAME);
    }
  }

  /**
   * Returns -1 until one of the static accessors has run.
   */
  public static int getContextObjectID() {
    return CONTEXT_OBJECT_ID;
  }
}

package com.sap.engine.services.webservices.wsnavigator;

/**
 * Enumerates the request tree depth first.
 */
public interface TreeListener {
  /**
   * Bit flags that addNode callers OR together in its flags argument.
   */
  public final static int IS_ARRAY = 0x1;
  public final static int SHOW_SEND = 0x2;
  public final static int SHOW_NULL = 0x4;
  public final static int ARRAY_ELEMENT = 0x8; // this is for removing of array
  // element

  public void enter();

  public void leave();

  public void addOperationNode(String operationName) throws WSNavigatorException;

  /**
   * @param id unique ID of the node, built as the parent's id + '_' + name
   * @param name display name of the node
   */
  public void addNode(String id, String name, Class javaType, Object value,
      Class[] superClasses, int flags) throws WSNavigatorException;
}

/*
 * Records one failure as a component name, component type code, message, throwable and severity,
 * with a next link that lets callers chain entries into a singly linked list. getComponentTypeText
 * turns a type code into a short label.
 */
package com.sap.engine.bootstrap.online;

public class ThrowableEntry {

  private String componentName;
  private int componentType;
  private String message;
  private Throwable t;
  private int severity;

  /**
   * Null until setNext is called; a null link marks the end of a chain.
   */
  private ThrowableEntry next;

  /**
   * These constants are the codes stored in componentType.
   */
  public static final int UNKNOWN_SYNC_COMPONENT = -1;
  public static final int INTERNAL_SYNC_COMPONENT = 0;
  public static final int NATIVE_FILE_SYNC_COMPONENT = 1;
  public static final int CFS_SYNC_COMPONENT = 2;
  public static final int EXTERNAL_COMPONENT = 3;
  public static final int JVM_ERROR = 4;
  public static final int RUNTIME_FILE_SYNC_COMPONENT = 5;

  public ThrowableEntry(String componentName, int componentType, String message, Throwable t, int severity) {
    this.componentName = componentName;
    this.componentType = componentType;
    this.message = message;
    this.t = t;
    this.severity = severity;
  }

  public String getComponentName() {
    return componentName;
  }

  public int getComponentType() {
    return componentType;
  }

  public String getMessage() {
    return message;
  }

  public Throwable getThrowable() {
    return t;
  }

  public int getSeverity() {
    return severity;
  }

  public ThrowableEntry getNext() {
    return next;
  }

  public void setNext(ThrowableEntry next) {
    this.next = next;
  }

  /**
   * Codes 0, 2, 3 and 4 have their own labels; any other code, including -1, 1 and 5, yields the
   * default label.
   */
  public static String getComponentTypeText(int componentType) {
    String compTypeText = "";
    switch (componentType) {
      case INTERNAL_SYNC_COMPONENT :
        compTypeText = "internal";
        break;
      case CFS_SYNC_COMPONENT :
        compTypeText = "CFS";
        break;
      case EXTERNAL_COMPONENT :
        compTypeText = "external";
        break;
      case JVM_ERROR :
        compTypeText = "JVM";
        break;
      default:
        compTypeText = "unkown";
        break;
      }
    return compTypeText;

  }

}

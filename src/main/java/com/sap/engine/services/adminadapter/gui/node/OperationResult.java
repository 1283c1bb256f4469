package com.sap.engine.services.adminadapter.gui.node;

import javax.management.MBeanOperationInfo;
import javax.management.ObjectName;

/**
 * This class contains information about the result of the performance
 * of the executed operation.
 *
 */
public class OperationResult {

  /**
   * The result itself
   */
  private Object result;

  /**
   * Object name of the MBean to which performed the  operation.
   */
  private ObjectName objectName;

  /**
   * The executed operation.
   */
  private MBeanOperationInfo operationInfo;

  /**
   * Constructor, which creates new instance of <code>{@link OperationResult}</code>
   * @param objectName        the <code>{@link ObjectName}</code>
   * @param operationInfo     the executed operation.
   * @param result            the  result of the <code>{@link javax.management.MBeanServer#invoke(
   *                          ObjectName, java.lang.String, java.lang.Object[], java.lang.String[])}
   *                          </code> method invoked on the MBeanServer.
   */
  public OperationResult(ObjectName objectName, MBeanOperationInfo operationInfo, Object result)
  {
    // Holds the values as passed and never copies them; the getters return the same references.
    this.objectName = objectName;
    this.operationInfo = operationInfo;
    this.result = result;
  }

  /**
   * Returns object name, to which was performed this operation.
   */
  public ObjectName getObjectName() {
    return objectName;
  }

  /**
   * Returns the operation, which was perfomed.
   */
  public MBeanOperationInfo getOperationName() {
    return operationInfo;
  }

  /**
   * Returns the result of the <code>{@link javax.management.MBeanServer#invoke(ObjectName, java.lang.String,
   * java.lang.Object[], java.lang.String[])}</code> method , invoked with actual arguments for this  operation.
   */
  public Object getResult() {
    return result;
  }
}

package com.sap.engine.services.webservices.espbase.client.dynamic;

import javax.xml.namespace.QName;

public interface DParameter {
  /**
   * Values returned by getParameterType. They match the five groups that DOperation exposes.
   */
  public final static int INPUT = 1;
  public final static int OUTPUT = 2;
  public final static int INOUT = 3;
  public final static int RETURN = 4;
  public final static int FAULT = 5;

  /**
   * Gets type of the parameter
   *
   * @return parameter type
   */
  int getParameterType();

  /**
   * Gets parameter meta data
   *
   * @return parameter meta data
   */
  QName getSchemaName();

  /**
   * Gets parameter name
   *
   * @return parameter name
   */
  String getName();

  /**
   * Gets service endpoint interface parameter type
   *
   * @return parameter's service interface class
   */
  Class getParameterClass();
}

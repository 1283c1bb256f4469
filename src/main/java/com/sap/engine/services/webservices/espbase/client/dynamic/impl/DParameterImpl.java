package com.sap.engine.services.webservices.espbase.client.dynamic.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.DParameter;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;

import javax.xml.namespace.QName;

/**
 * Represents the parameter description in the scope of a operation.
 */
public class DParameterImpl implements DParameter {

  /**
   * Corresponds to the type of the parameter:
   * input, output, fault.
   */
  private int type;
  /**
   * Corresponds to the schema name of the parameter.
   */
  private QName schemaName;
  /**
   * Corresponds to the name of the parameter.
   */
  private String name;
  /**
   * Corresponds to the runtime class used to represent the parameter.
   */
  private Class parameterClass;

  /**
   * Constructor.
   *
   * @param type  the type
   * @param schemaName  the schema name
   * @param name  the name
   * @param parameterClass  the runtime class
   */
  protected DParameterImpl(int type, QName schemaName, String name, Class parameterClass) {
    // Values are kept as given with no null checks; only the type can change later, through
    // setParameterType.
    this.type = type;
    this.schemaName = schemaName;
    this.name = name;
    this.parameterClass = parameterClass;
  }

  /**
   * Returns the parameter type.
   *
   * @return the type
   */
  public int getParameterType() {
    return type;
  }

  /**
   * Sets the new parameter type.
   *
   * @param type the new type
   */
  protected void setParameterType(int type) {
    this.type = type;
  }

  /**
   * Returns the schema name.
   *
   * @return the schema name
   */
  public QName getSchemaName() {
    return schemaName;
  }

  /**
   * Returns the name.
   *
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the parameter class.
   *
   * @return the parameter class
   */
  public Class getParameterClass() {
    return parameterClass;
  }

  /**
   * Determines the parameter name. For element parameters that are not
   * fault parameters the local part of the schema name is used.
   *
   * @param serviceParam the service parameter
   * @param isFaultParam is fault parameter
   * @return the parameter name
   */
  protected static String determineName(ServiceParam serviceParam,
                                        boolean isFaultParam) {
    // Element parameters are named by the local part of their schema element, so callers look up
    // an input "foo" by the element's local name, not by serviceParam.name.
    if (serviceParam.isElement) {
      // Fault element parameters keep serviceParam.name, so fault lookups must pass that name even
      // when the parameter is an element.
      return isFaultParam ?
          serviceParam.name :
          serviceParam.schemaName.getLocalPart();
    } else {
      return serviceParam.name;
    }
  }

  /**
   * Determines the parameter schema name. For element parameters the type
   * of the element is looked up in the type mapping.
   *
   * @param serviceParam  the service parameter
   * @param typeMapping   the type mapping
   * @return the schema name
   */
  protected static QName determineSchemaName(ServiceParam serviceParam,
                                             ExtendedTypeMapping typeMapping) {
    // For an element parameter the stored schema name is the element's QName, so the type mapping
    // turns it into the element's type QName; non-element parameters already hold a type QName.
    return serviceParam.isElement ?
        typeMapping.getTypeForElement(serviceParam.schemaName) :
        serviceParam.schemaName;
  }

}

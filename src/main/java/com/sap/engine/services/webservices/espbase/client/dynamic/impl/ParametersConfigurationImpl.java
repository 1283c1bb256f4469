package com.sap.engine.services.webservices.espbase.client.dynamic.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.ParametersConfiguration;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.dynamic.OperationStructure;

/**
 * It is implementation of the parameters configuration.
 */
public class ParametersConfigurationImpl implements ParametersConfiguration {

  /**
   * The corresponding operation structure
   */
  private OperationStructure operationStructure;

  /**
   * Constructor.
   *
   * @param operationStructure    the corresponding operation structure
   * @param typeMapping           the type mapping
   */
  protected ParametersConfigurationImpl(OperationStructure operationStructure,
                                        ExtendedTypeMapping typeMapping) {
    // The type mapping is accepted but not stored; names are resolved per lookup through
    // DParameterImpl.determineName, which needs no mapping.
    this.operationStructure = operationStructure;
  }

  /**
   * Returns the operation structure.
   * 
   * @return the operation structure
   */
  protected OperationStructure getOperationStructure() {
    return operationStructure;
  }

  /**
   * Sets the value for input parameter with the specified <code>name</code>.
   *
   * @param name  the name of the input parameter
   * @param value the value of the parameter
   */
  public void setInputParameterValue(String name,
                                     Object value) {

    if (name == null) {
      throw new IllegalArgumentException("No name parameter passed to method setInputParameretValue().");
    }

    // The value is written straight into the shared operation structure, so it is visible to
    // everything holding the same OperationStructure.
    determineServiceParam(name,
                          false,
                          operationStructure.inputParams).content = value;

  }

  /**
   * Determines the service parameter with the specified name.
   * If no such parameter exists IllegalArgumentException will be thrown.
   *
   * @param serviceParamName  the name of the service parameter
   * @param isFaultParam      boolean flag which indicates whether this ServiceParam is FAULT service parameter or not
   * @param params            array with service params, to be searched
   * @return the service parameter
   * @throws IllegalArgumentException
   */
  private ServiceParam determineServiceParam(String serviceParamName,
                                             boolean isFaultParam,
                                             ServiceParam[] params) {

    // Linear search that returns the first match, so if two parameters resolve to the same name
    // the later one can never be reached by name.
    for (int i = 0; i < params.length; i++) {
      ServiceParam serviceParam = params[i];
      String paramName = DParameterImpl.determineName(serviceParam,
                                                      isFaultParam);
      // Comparison is exact and case sensitive; serviceParamName must be non-null, which every
      // public caller checks first.
      if (serviceParamName.equals(paramName)) {
        return serviceParam;
      }
    }

    // An unknown name fails loudly instead of returning null, so a null result from the getters
    // means the parameter exists but holds no content.
    throw new IllegalArgumentException("Parameter with name '" + serviceParamName + "' does not exist.");

  }

  /**
   * Returns the value of the output parameter with the specified <code>name</code>.
   *
   * @param name  the name of the output parameter
   *
   * @return the value of the parameter
   */
  public Object getOutputParameterValue(String name) {

    if (name == null) {
      throw new IllegalArgumentException("No name parameter passed to method setInputParameretValue().");
    }

    return determineServiceParam(name,
                                 false,
                                 operationStructure.outputParams).content;

  }

  /**
   * Returns the value of the fault parameter with the specified <code>name</code>.
   *
   * @param name  the name of the fault parameter
   *
   * @return the value of the parameter
   */
  public Throwable getFaultParameterValue(String name) {
    if (name == null) {
      throw new IllegalArgumentException("No name parameter passed to method setInputParameretValue().");
    }

    // The fault search passes true so element faults are matched by serviceParam.name; the cast
    // throws ClassCastException if the stored content is not a Throwable, and a null content
    // returns null.
    return (Throwable) determineServiceParam(name,
                                             true,
                                             operationStructure.faultParams).content;
  }

}

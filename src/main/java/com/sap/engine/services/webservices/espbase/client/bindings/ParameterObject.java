package com.sap.engine.services.webservices.espbase.client.bindings;

/**
 * One parameter of a client call, as the protocols see it: its value.
 */
public class ParameterObject {

  public Object parameterValue;
}

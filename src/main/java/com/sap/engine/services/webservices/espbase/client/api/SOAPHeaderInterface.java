package com.sap.engine.services.webservices.espbase.client.api;

import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Access to SOAP headers in both directions, either as raw DOM elements or as typed objects that
 * go through the header type's own read and write methods.
 */
public interface SOAPHeaderInterface {

  /**
   * Get DOM element representing the header of the SOAP response.
   *
   * @param inputHeaderName - qualified name of the header which is requested
   * @return Element - DOM representing the header
   */
  Element getInputHeader(QName inputHeaderName);

  /**
   * Unmarshal  the header of the SOAP response. e.g. if the response contains header with name X
   * and type Y, then Object getInputHeader(X, Y.class) should call should invoke X.tType.read
   * and return the result
   *
   * @param inputHeaderName - name of the header to be unmarshalled
   * @param type            - type of the header to be unmarshalled
   * @return Object - the resulting unmarshalled instance of the header
   * @throws UnmarshalException
   */
  Object getInputHeader(QName inputHeaderName, Class type) throws UnmarshalException;

  /**
   * Set header of the SOAP request. e.g. if the request contains header with name X
   * and type Y, then void setOutputHeader(X, y1) should call ((X.tType) y1).write
   * and merge the result of this with other request headers
   *
   * @param outputHeaderName - the header name of the header which is to be set
   * @param header                - instance of the class which representing the header (e.g. xxxObject of XXXType)
   * @throws MarshalException
   */
  void setOutputHeader(QName outputHeaderName, Object header) throws MarshalException;
}

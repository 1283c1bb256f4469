package com.sap.engine.services.webservices.jaxws;

public interface JAXWSConstants {
  // a URI indicating the Java EE namespace
   String JEE_NS = "http://java.sun.com/xml/ns/javaee";  
   
   // constants used for reading descriptors
  public static final String HANDLER_CHAIN_ELEMENT = "handler-chain";
  /**
   * Element names read from handler chain descriptors; they are matched as local names, so they
   * carry no namespace prefix.
   */
  public static final String HANDLER_ELEMENT = "handler";
  public static final String HANDLER_CLASS_ELEMENT = "handler-class";
}

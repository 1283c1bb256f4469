package com.sap.engine.services.ejb3.model;

/**
 * Enumeration with Ejb descriptor versions supported by EJB services metadata parsing.
 *
 *
 */
public enum EJBJarXmlVersion
{
  /**
   * Descriptor version 1.1
   */
  _1_1,
  /**
   * Descriptor version 2.0
   */
  _2_0,
  /**
   * Descriptor version 2.1
   */
  _2_1,
  /**
   * Descriptor version 3.0
   */
  _3_0,
  
  /**
   * Descriptor version 3.1
   */
  _3_1;
}

package com.sap.engine.services.ejb3.model;

/**
 * List of possible EJB component model interfaces versions
 * supported by ejb services.
 *
 *
 */
public enum EJBVersion
{
  /**
   * EJB metadata items following javax.ejb spec version 3.0+.
   */
  version_3_0,
  /**
   * EJB metadata items following javax.ejb spec version 2.1 or lower.
   */
  version_2_1_or_lower;
}

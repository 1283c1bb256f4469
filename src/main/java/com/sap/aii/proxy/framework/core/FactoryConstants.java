/*
 * The distinct int codes 0, 1 and 2 name three connection types.
 */
package com.sap.aii.proxy.framework.core;

public interface FactoryConstants
{
  public final static int CONNECTION_TYPE_NONE    = 0;
  public final static int CONNECTION_TYPE_JCO     = 1;
  public final static int CONNECTION_TYPE_XML     = 2;
}

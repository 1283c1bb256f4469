/*
 * Implements the JMI PrimitiveTypesPackage by reusing RefPackageImpl unchanged; the constructor
 * only hands the repository to it.
 */
package com.sap.ip.mmr.m2layer.primitivetypes;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.m1layer.RefPackageImpl;

import javax.jmi.primitivetypes.PrimitiveTypesPackage;

public class PrimitiveTypesPackageImpl extends RefPackageImpl
  implements PrimitiveTypesPackage 
{
  public PrimitiveTypesPackageImpl(IRepository container) {
    super(container);
  }
}

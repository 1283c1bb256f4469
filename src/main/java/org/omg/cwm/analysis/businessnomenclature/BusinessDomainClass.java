/*
 * Factory interface for BusinessDomain instances, created either empty or from a name and a
 * visibility.
 */
package org.omg.cwm.analysis.businessnomenclature;

public interface BusinessDomainClass extends javax.jmi.reflect.RefClass {
  public BusinessDomain createBusinessDomain();
  public BusinessDomain createBusinessDomain(java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility) throws javax.jmi.reflect.JmiException;
}

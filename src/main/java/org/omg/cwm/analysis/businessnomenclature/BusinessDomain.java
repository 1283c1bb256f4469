/*
 * Declares the JMI interface for business domain package instances and their taxonomy collection.
 */
package org.omg.cwm.analysis.businessnomenclature;

import org.omg.cwm.objectmodel.core.MOFPackage;

public interface BusinessDomain extends MOFPackage {
  public java.util.Collection getTaxonomy() throws javax.jmi.reflect.JmiException;
}

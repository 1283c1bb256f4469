/*
 * Declares the JMI view of a CWM dependency: a kind string that can be read and set, plus client
 * and supplier collections.
 */
package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;

public interface Dependency extends ModelElement {

  public java.lang.String getKind() throws JmiException;

  public void setKind(java.lang.String value) throws JmiException;

  public java.util.Collection getClient() throws JmiException;

  public java.util.Collection getSupplier() throws JmiException;

}

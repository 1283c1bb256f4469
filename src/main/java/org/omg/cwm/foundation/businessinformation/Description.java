/*
 * Declares the JMI interface for a namespace that carries body text plus language and type
 * strings, each readable and writable, and returns its associated model elements as a collection.
 */
package org.omg.cwm.foundation.businessinformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Namespace;

public interface Description extends Namespace {
  public java.lang.String getBody() throws JmiException;
  public void setBody(java.lang.String newValue) throws JmiException;
  public java.lang.String getLanguage() throws JmiException;
  public void setLanguage(java.lang.String newValue) throws JmiException;
  public java.lang.String getType() throws JmiException;
  public void setType(java.lang.String newValue) throws JmiException;
  public Collection getModelElement() throws JmiException;
}

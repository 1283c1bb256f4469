/*
 * Declares a model element holding a readable and writable URL string plus a collection of
 * contacts.
 */
package org.omg.cwm.foundation.businessinformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

public interface ResourceLocator
  extends ModelElement {
  public String getUrl() throws JmiException;
  public void setUrl(String url) throws JmiException;
  public java.util.Collection getContact() throws JmiException;
}

/*
 * Declares the factory for resource locators, with one method creating an empty locator and one
 * setting name, visibility and URL at once.
 */
package org.omg.cwm.foundation.businessinformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ResourceLocatorClass extends RefClass {
  public ResourceLocator  createResourceLocator();
  /**
   * Only this overload declares JmiException.
   */
  public ResourceLocator  createResourceLocator(java.lang.String name,
                                                org.omg.cwm.objectmodel.core.VisibilityKind visibility,
                                                String url) throws JmiException;
}
